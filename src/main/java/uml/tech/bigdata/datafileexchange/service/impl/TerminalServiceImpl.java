/*
 * Terminal lookups and checks done through the remote invoke client. Each method builds a new
 * Terminal with exactly one field set, calls its own configured method name on the same app id,
 * and maps the reply to TerminalDto or a check result type.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.Terminal;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckImeiResult;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckSimResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.service.TerminalService;

@Service
public class TerminalServiceImpl implements TerminalService {

    @Value("${service.app.terminal.id}")
    private String appId;

    @Value("${service.app.terminal.method.getByTerminalNo}")
    private String getByTerminalNo;

    @Value("${service.app.terminal.method.getByChipId}")
    private String getByChipId;

    @Value("${service.app.terminal.method.checkSim}")
    private String checkSim;

    @Value("${service.app.terminal.method.checkImei}")
    private String checkImei;

    private IInvokeClient invokeClient;

    public TerminalServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * 按终端编号查询终端
     */
    @Override
    public TerminalDto getByTerminalNo(String terminalNo) {
        Terminal terminal = new Terminal();
        // The terminal number travels in the did field of the payload.
        terminal.setDid(terminalNo);
        return invokeClient.syncInvoke(appId, getByTerminalNo, terminal, TerminalDto.class);
    }

    /**
     * 按安全芯片ID查询终端
     */
    @Override
    public TerminalDto getByChipId(String chipId) {
        Terminal terminal = new Terminal();
        // Chip id travels in securityChipId; all other payload fields stay unset.
        terminal.setSecurityChipId(chipId);
        return invokeClient.syncInvoke(appId, getByChipId, terminal, TerminalDto.class);
    }

    /**
     * 校验sim卡号是否已存在
     */
    @Override
    public CheckSimResult checkSim(String simCard) {
        Terminal terminal = new Terminal();
        // Only the SIM number is sent; the reply is mapped to CheckSimResult, not TerminalDto.
        terminal.setSimCard(simCard);
        return invokeClient.syncInvoke(appId, checkSim, terminal, CheckSimResult.class);
    }

    /**
     * 校验IMEI号是否已存在
     */
    @Override
    public CheckImeiResult checkImei(String imei) {
        Terminal terminal = new Terminal();
        // Only the IMEI is sent; the reply is mapped to CheckImeiResult.
        terminal.setImei(imei);
        return invokeClient.syncInvoke(appId, checkImei, terminal, CheckImeiResult.class);
    }
}
