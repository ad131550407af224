/*
 * Wraps the answer to an IMEI check. The Boolean may be null when the reply leaves it out, so test
 * it with Boolean.TRUE.equals.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class CheckImeiResult {

    /**
     * 是否已存在
     */
    private Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
