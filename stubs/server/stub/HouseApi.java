/*
 * Stand-in for the property API's housekeeping methods (StarffApi, OrderApi):
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

public class HouseApi {

    static void register(StubServer s) {
    }
}
