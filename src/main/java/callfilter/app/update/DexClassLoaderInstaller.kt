package callfilter.app.update

import com.google.android.play.core.assetpacks.t0
import r4.i0_2
import r4.m0_2
import r4.t_2
import r4.w_2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class DexClassLoaderInstaller: i0_2, w_2, t_2 {
    override fun e(classLoader: ClassLoader?, dexPath: File?, optimizedDirectory: File?, reinstall: Boolean): Boolean
    {
        return n3.c.c(classLoader, dexPath, optimizedDirectory, reinstall, y4.b_2(), "path", y4.b_2())
    }

    override fun a(): Any
    {
        return q4.b_2()
    }

    override fun g(dexPathSet: Any?, fileSet: ArrayList<*>, optimizedDirectory: File?, suppressedExceptions: ArrayList<*>): Array<Any?>
    {
        return y4.b_2.O(dexPathSet,"makeDexElements",
            ArrayList::class.java, fileSet, optimizedDirectory,
            ArrayList::class.java, suppressedExceptions) as Array<Any?>
    }

    override fun i(parent: ClassLoader?, elements: HashSet<*>)
    {
        t0.K(parent, elements, m0_2())
    }

    companion object {
        /**
         * path and zipname, and targetPath and each entry name, are joined by plain concatenation,
         * so path and targetPath must end with a separator. An IOException ends the whole
         * extraction, and files already written stay; the streams are closed either way.
         */
        fun unpackZip(path: String, zipname: String, targetPath: String) {
            var zis: ZipInputStream? = null
            try {
                var filename: String
                zis = ZipInputStream(BufferedInputStream(FileInputStream(path + zipname)))
                var ze: ZipEntry?
                val buffer = ByteArray(1024)
                var count: Int

                while (zis.nextEntry.also { ze = it } != null) {
                    // zapis do souboru
                    filename = ze?.name ?: ""

                    // skip entries that would escape the target directory
                    if (filename.split('/', '\\').contains("..")) {
                        zis.closeEntry()
                        continue
                    }

                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    if (ze!!.isDirectory) {
                        File(targetPath + filename).mkdirs()
                        continue
                    }

                    // Only directory entries create folders. A file whose parent was not made by
                    // an earlier entry fails here and stops all later entries.
                    val fout = FileOutputStream(targetPath + filename)

                    // cteni zipu a zapis
                    fout.use {
                        while (zis.read(buffer).also { count = it } != -1) {
                            fout.write(buffer, 0, count)
                        }
                    }
                    zis.closeEntry()
                }
            } catch (e: IOException) {
                f5.f_2.a().b("This is the unpackZip func exception!")
                f5.f_2.a().b("ZIP: " + zipname)
                f5.f_2.a().c(e)
            } finally {
                zis?.close()
            }
        }
    }
}
