/*
 * Wraps the TerminalDto rows sent in one batch. Unlike VehicleAddBatchReq, it has no user id.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

import java.util.List;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

public class TerminalAddBatchReq {

    /**
     * 批量导入的终端
     */
    private List<TerminalDto> terminals;

    public List<TerminalDto> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalDto> terminals) {
        this.terminals = terminals;
    }
}
