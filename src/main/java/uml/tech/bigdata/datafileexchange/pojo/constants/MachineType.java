/*
 * Named machine-type codes; only ENGINEERING, with code 2, is defined.
 */
package uml.tech.bigdata.datafileexchange.pojo.constants;

public enum MachineType {
    /**
     * 工程机械
     */
    ENGINEERING(2),
    ;

    public final int type;

    MachineType(int type) {
        this.type = type;
    }
}
