/*
 * Stand-in for the property API's repair methods (RepairAPI, TaskAPI), the ERP service's repair calls and the repair upload (FILE_UPLOAD_SERVER_URL, "upload/repair"):
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

public class RepairsApi {

    static void register(StubServer s) {
    }
}
