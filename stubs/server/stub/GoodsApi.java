/*
 * Stand-in for the goods and news API (NEW_SERVER_URL?action=<Action>, route keys "ec/<Action>") and the goods upload (NEW_SERVER_UPLOAD_URL, "upload/goods"):
 * answers computed from the request and in-memory state seeded from data files beside this class.
 */
package stub;

public class GoodsApi {

    static void register(StubServer s) {
    }
}
