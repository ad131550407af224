/*
 * Names a key and an increment. The increment is a boxed Integer, so unboxing it when the JSON
 * omits it throws a NullPointerException.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class RedisIncrReq {

    private String key;

    private Integer increment;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getIncrement() {
        return increment;
    }

    public void setIncrement(Integer increment) {
        this.increment = increment;
    }
}
