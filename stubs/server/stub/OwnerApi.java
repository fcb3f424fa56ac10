/*
 * Stand-in for the property API's owner, address, notice and message methods (PROPERTY_SERVER_URL/<Module>/<Method>.ashx, route keys "api/<Module>/<Method>"):
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

public class OwnerApi {

    static void register(StubServer s) {
    }
}
