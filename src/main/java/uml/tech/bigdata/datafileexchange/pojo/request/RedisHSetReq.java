/*
 * Names a key, a field and a value, all as strings, for writing one hash entry. Numbers or objects
 * must be converted to text before they are set here.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class RedisHSetReq {

    private String key;

    private String field;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
