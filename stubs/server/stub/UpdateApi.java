/*
 * Stand-in for the update check (UpdateVersionApi/GetLastestVersionInfo.ashx) and the update file download:
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

public class UpdateApi {

    static void register(StubServer s) {
    }
}
