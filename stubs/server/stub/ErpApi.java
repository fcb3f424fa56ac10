/*
 * Stand-in for the ERP service (serverurl/<Module>/<servertype>/<Method>, route keys "erp/<Module>/<Method>") that the library's own calls use:
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

public class ErpApi {

    static void register(StubServer s) {
    }
}
