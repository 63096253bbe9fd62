/*
 * Holds a host, licence key and port, and run() passes them to performServerCheck in port, host,
 * key order.
 */
package callfilter.app.update

class ServerCheckTask(private val licenceHelper: LicenceHelper,
                      private val serverHost: String,
                      private val licenceKey: String,
                      private val serverPort: Int
)
{
    fun run()
    {
        licenceHelper.performServerCheck(serverPort, serverHost, licenceKey)
    }
}
