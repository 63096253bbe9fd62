#!/usr/bin/env bash
# Android bits of the JVM build, run by Maven (exec-maven-plugin, phase generate-sources):
#  1. unpack every AAR Maven resolved (lists written by dependency:build-classpath),
#  2. merge their classes.jar (+ libs/*.jar) into target/classes (test-scoped ones into target/test-classes),
#  3. patch aapt2-era library resource XML so Debian's aapt v1 accepts it,
#  4. aapt v1: app R.java + resource apk, linked against Debian's framework-res.apk (API 29)
#  5. R classes for the library packages (subclasses of the app's R.<type>, so fields resolve by inheritance),
#  6. com/android/tools/test_config.properties that points Robolectric at the apk,
#  7. the backend stand-in's self-signed certificate (backend.p12) and the trust store that accepts it (trust.p12).
set -euo pipefail
BASEDIR=$1; B=$2; APP_PKG=$3
AAR=$B/aar; CLASSES=$B/classes; TEST_CLASSES=$B/test-classes
GEN_APP=$B/generated-sources/r-app; GEN_LIBS=$B/generated-sources/r-libs
mkdir -p "$CLASSES" "$TEST_CLASSES"
command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt)" >&2; exit 1; }

unpack() { # $1 list file, $2 dest dir, $3 classes dir
  local i=0 f d
  rm -rf "$2"; mkdir -p "$2"
  for f in $(tr ':' ' ' < "$1"); do
    d=$2/$(printf '%02d' $i)-$(basename "$f" .aar); i=$((i+1))
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
# skip the unpacking when the resolved AAR lists did not change since the last run
if ! cmp -s "$AAR/main.list" "$AAR/main.done" || ! cmp -s "$AAR/test.list" "$AAR/test.done" || [ ! -d "$CLASSES/androidx" ]; then
  unpack "$AAR/main.list" "$AAR/main" "$CLASSES"
  unpack "$AAR/test.list" "$AAR/test" "$TEST_CLASSES"
  # aapt v1 rejects some aapt2-era resource syntax: <id name=../>, format= on android: attrs,
  # <dimen>NN%</dimen>, and forward @id/ references inside layouts
  find "$AAR/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  find "$AAR/main" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # Debian's framework is API 29: drop the -v31 folders and core's android:lStar lines
  find "$AAR/main" -type d -path '*/res/*-v31' -prune -exec rm -rf {} +
  find "$AAR/main" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i -e '/android:lStar/d'
  cp "$AAR/main.list" "$AAR/main.done"; cp "$AAR/test.list" "$AAR/test.done"
fi

# framework resources to link against: Debian's framework-res.apk (API 29; aapt v1 cannot read android-all 15's)
FW=/usr/share/android-framework-res/framework-res.apk

S_ARGS=(-S "$BASEDIR/src/main/res")
# appcompat, material and the layout AARs are only types here: their resources are not linked
for d in "$AAR"/main/*/res; do
  case $d in *-material-*|*-appcompat-*|*-constraintlayout-*|*-coordinatorlayout-*|*-swiperefreshlayout-*) continue;; esac
  [ -n "$(ls -A "$d" 2>/dev/null)" ] && S_ARGS+=(-S "$d")
done
rm -rf "$GEN_APP" "$GEN_LIBS"; mkdir -p "$GEN_APP" "$GEN_LIBS" "$B/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${S_ARGS[@]}" -I "$FW" \
  -J "$GEN_APP" --output-text-symbols "$B/aapt" -F "$B/app-res.apk"
APP_R=$GEN_APP/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"   # let library R.<type> extend it
TYPES=$(awk '{print $2}' "$B/aapt/R.txt" | sort -u)
for d in "$AAR"/main/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out=$GEN_LIBS/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $(awk '{print $2}' "$d/R.txt" | sort -u); do
      grep -qx "$t" <<<"$TYPES" && echo "  public static final class $t extends $APP_PKG.R.$t {}"
    done; echo "}"; } > "$out"
done
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$B/app-res.apk
android_custom_package=$APP_PKG
PROPS

if [ ! -f "$B/trust.p12" ]; then
  rm -f "$B/backend.p12" "$B/backend.crt"
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -dname CN=update-host.example -validity 3650 \
    -ext SAN=dns:primary.update-host.example,dns:secondary.update-host.example,dns:mirror.update-host.example,dns:update-host.example,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$B/backend.p12" -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore "$B/backend.p12" -storepass changeit -file "$B/backend.crt"
  keytool -importcert -noprompt -alias backend -file "$B/backend.crt" -storetype PKCS12 -keystore "$B/trust.p12" -storepass changeit
fi
