/*
 * Describes one terminal model by id and model name, together with its security chip model. The id
 * is a boxed Long that may be null.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class TerminalModel {

    /**
     * 终端型号id
     */
    private Long id;

    /**
     * 终端型号
     */
    private String model;

    /**
     * 安全芯片型号
     */
    private String securityChipModel;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSecurityChipModel() {
        return securityChipModel;
    }

    public void setSecurityChipModel(String securityChipModel) {
        this.securityChipModel = securityChipModel;
    }
}
