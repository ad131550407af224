/*
 * Named energy-type codes; only NEW_ENERGY, with code 3, is defined.
 */
package uml.tech.bigdata.datafileexchange.pojo.constants;

public enum EnergyType {
    /**
     * 新能源
     */
    NEW_ENERGY(3),
    ;

    public final int type;

    EnergyType(int type) {
        this.type = type;
    }
}
