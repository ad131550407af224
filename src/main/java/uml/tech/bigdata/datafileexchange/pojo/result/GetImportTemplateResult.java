/*
 * Returns the location of an import template as a single string.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class GetImportTemplateResult {

    /**
     * 模板地址
     */
    private String templateUrl;

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }
}
