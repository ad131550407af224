/*
 * Reports how many rows an import confirmation handled. The boxed Integer may be null if it is
 * never set.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class ImportConfirmResult {

    /**
     * 导入条数
     */
    private Integer size;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
