/*
 * Forwards VIN and licence-plate checks to a remote application through IInvokeClient. Each value
 * is wrapped in its own request object and sent in a synchronous call that uses the configured
 * application id and method name. The remote call's Integer result is returned as is.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.CheckLpnReq;
import uml.tech.bigdata.datafileexchange.pojo.request.CheckVinReq;
import uml.tech.bigdata.datafileexchange.service.VehicleService;

@Service
public class VehicleServiceImpl implements VehicleService {

    @Value("${service.app.vehicle.id}")
    private String appId;

    @Value("${service.app.vehicle.method.checkVin}")
    private String checkVin;

    @Value("${service.app.vehicle.method.checkLpn}")
    private String checkLpn;

    private IInvokeClient invokeClient;

    public VehicleServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * 校验vin码
     */
    @Override
    public Integer checkVin(String vin) {
        CheckVinReq checkVinReq = new CheckVinReq();
        checkVinReq.setVin(vin);
        // Blocks until the remote method answers, with the client converting the reply to Integer.
        return invokeClient.syncInvoke(appId, checkVin, checkVinReq, Integer.class);
    }

    /**
     * 校验车牌号
     *
     * @param lpn 车牌号
     */
    @Override
    public Integer checkLpn(String lpn) {
        CheckLpnReq checkLpnReq = new CheckLpnReq();
        checkLpnReq.setLpn(lpn);
        return invokeClient.syncInvoke(appId, checkLpn, checkLpnReq, Integer.class);
    }
}
