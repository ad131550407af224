/*
 * Writes one import log record per confirmed import by calling the system-log service remotely.
 * Each public method picks a function name and a message built from the result size. addImportLog
 * then fills a request with the fixed operation type and the current time, and sends it without
 * reading a reply.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.SysLogAddReq;
import uml.tech.bigdata.datafileexchange.pojo.result.ImportConfirmResult;
import uml.tech.bigdata.datafileexchange.service.ISysLogService;

@Service
public class SysLogServiceImpl implements ISysLogService {
    // 服务app 系统日志
    @Value("${service.app.syslog.id}")
    private String syslogAppId;
    @Value("${service.app.syslog.method.add}")
    private String methodAdd;

    private IInvokeClient invokeClient;

    public SysLogServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public void importVehicleModelLog(ImportConfirmResult result) {
        // Example: result.getSize() of 12 yields the remark 导入车型12条; a null size is concatenated
        // as the text null.
        addImportLog("车型管理", "导入车型" + result.getSize() + "条");
    }

    @Override
    public void importTerminalLog(ImportConfirmResult result) {
        addImportLog("终端管理", "导入终端" + result.getSize() + "条");
    }

    @Override
    public void importVehicleLog(ImportConfirmResult result) {
        addImportLog("车辆管理", "导入车辆" + result.getSize() + "条");
    }

    private void addImportLog(String functionName, String message) {
        SysLogAddReq sysLogAddReq = new SysLogAddReq();
        sysLogAddReq.setOpFunction(functionName);
        sysLogAddReq.setOpType("导入");
        // Hutool formats the current time as yyyy-MM-dd HH:mm:ss, so the log time is stamped here,
        // not by the log service.
        sysLogAddReq.setOpTime(DateUtil.formatDateTime(new Date()));
        sysLogAddReq.setRemark(message);
        // No result is read back; this call returns nothing to the public methods.
        invokeClient.syncInvokeNoResult(syslogAppId, methodAdd, sysLogAddReq);
    }
}
