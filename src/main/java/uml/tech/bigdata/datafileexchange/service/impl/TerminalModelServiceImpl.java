/*
 * Looks up a terminal model by name through the remote invoke client. It wraps the name in a
 * TerminalModel payload and maps the reply back to TerminalModel.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalModel;
import uml.tech.bigdata.datafileexchange.service.TerminalModelService;

@Service
public class TerminalModelServiceImpl implements TerminalModelService {

    @Value("${service.app.terminalModel.id}")
    private String appId;

    @Value("${service.app.terminalModel.method.getByModel}")
    private String getByModel;

    private IInvokeClient invokeClient;

    public TerminalModelServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * 按型号名称查询终端型号
     */
    @Override
    public TerminalModel getByModel(String model) {
        // A fresh payload with only the model name set, so no other field narrows the lookup.
        TerminalModel terminalModel = new TerminalModel();
        terminalModel.setModel(model);
        return invokeClient.syncInvoke(appId, getByModel, terminalModel, TerminalModel.class);
    }
}
