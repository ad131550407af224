/*
 * Carries a list of cache key strings; nothing initializes the list, so it may be null.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;

public class CacheDelReq {

    private List<String> keys;

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }
}
