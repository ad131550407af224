/*
 * Forwards batch inserts and exports of vehicle models, vehicles, terminals and last vehicle
 * locations to the MySQL service app through IInvokeClient. Each method wraps its input in a
 * request object where needed, sends it synchronously to a remote method whose name is read from
 * configuration, and returns the decoded reply. Export replies are decoded as typed lists through
 * Jackson TypeReference. No state is kept between calls beyond these names and the client.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportTerminalReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleLastLocationReq;
import uml.tech.bigdata.datafileexchange.pojo.request.ExportVehicleReq;
import uml.tech.bigdata.datafileexchange.pojo.request.TerminalAddBatchReq;
import uml.tech.bigdata.datafileexchange.pojo.request.Vehicle;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleAddBatchReq;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModelAddBatchReq;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDistributionLocationDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.service.IDBService;

@Service
public class DBServiceImpl implements IDBService {
    // 服务app mysql
    @Value("${service.app.mysql.id}")
    private String mysqlAppId;

    /**
     * Each of these properties names one remote method on the MySQL app, one per operation below.
     */
    @Value("${service.app.mysql.method.batchAddVehicleModel}")
    private String batchAddVehicleModel;

    @Value("${service.app.mysql.method.batchAddTerminal}")
    private String batchAddTerminal;

    @Value("${service.app.mysql.method.batchAddVehicle}")
    private String batchAddVehicle;

    @Value("${service.app.mysql.method.exportVehicle}")
    private String exportVehicle;

    @Value("${service.app.mysql.method.exportTerminal}")
    private String exportTerminal;

    @Value("${service.app.mysql.method.exportVehicleLastLocation}")
    private String exportVehicleLastLocation;

    private IInvokeClient invokeClient;

    /**
     * The client is injected through the constructor and shared by every call.
     */
    public DBServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * 1.批量新增车型，不使用返回值
     * execute batch insert vehicleModels
     *
     * @param vehicleModels vehicleModels
     */
    @Override
    public int batchAddVehicleModel(List<VehicleModel> vehicleModels) {
        // The list is passed as is, with no empty or null check here.
        VehicleModelAddBatchReq vehicleModelAddBatchReq = new VehicleModelAddBatchReq();
        vehicleModelAddBatchReq.setVehicleModelInsertParamList(vehicleModels);
        invokeClient.syncInvokeNoResult(mysqlAppId, batchAddVehicleModel, vehicleModelAddBatchReq);
        // The remote reply is not read, so 0 is returned whatever the insert did; callers cannot
        // learn the inserted count from it.
        return 0;
    }

    /**
     * 2.批量新增车辆
     * execute batch insert vehicles
     *
     * @param vehicles vehicles
     */
    @Override
    public int batchAddVehicle(Long userId, List<Vehicle> vehicles) {
        VehicleAddBatchReq vehicleAddBatchReq = new VehicleAddBatchReq();
        vehicleAddBatchReq.setVehicles(vehicles);
        // userId travels with the batch so the remote side receives the acting user alongside the
        // vehicles.
        vehicleAddBatchReq.setUserId(userId);
        // The reply is decoded as Integer and auto-unboxed to int, so a null reply throws
        // NullPointerException here.
        return invokeClient.syncInvoke(mysqlAppId, batchAddVehicle, vehicleAddBatchReq, Integer.class);
    }

    /**
     * 3.execute batch insert terminals
     *
     * @param terminals terminalInsertParamList
     */
    @Override
    public int batchAddTerminal(Long userId, List<TerminalDto> terminals) {
        TerminalAddBatchReq terminalAddBatchReq = new TerminalAddBatchReq();
        terminalAddBatchReq.setTerminals(terminals);
        // As in batchAddVehicle, a null Integer reply throws NullPointerException during unboxing
        // to int.
        return invokeClient.syncInvoke(mysqlAppId, batchAddTerminal, terminalAddBatchReq, Integer.class);
    }

    /**
     * 4.导出车辆
     * execute export vehicle
     */
    @Override
    public List<VehicleDto> exportVehicle(ExportVehicleReq exportVehicleReq) {
        // The anonymous TypeReference subclass keeps List<VehicleDto> available at runtime, which
        // type erasure would otherwise drop, so the reply can be decoded into VehicleDto elements.
        return invokeClient.syncInvokeList(mysqlAppId, exportVehicle, exportVehicleReq,
                new TypeReference<List<VehicleDto>>() {
                });
    }

    /**
     * 5.导出终端
     *
     * @return exportTerminalList
     */
    @Override
    public List<TerminalDto> exportTerminal(ExportTerminalReq exportTerminalReq) {
        // Same list decoding as exportVehicle, with TerminalDto as the element type.
        return invokeClient.syncInvokeList(mysqlAppId, exportTerminal, exportTerminalReq,
                new TypeReference<List<TerminalDto>>() {
                });
    }

    /**
     * 6.获取车辆最新定位数据
     *
     * @return result
     */
    @Override
    public List<VehicleDistributionLocationDto> exportVehicleLastLocation(ExportVehicleLastLocationReq exportVehicleLastLocationReq) {
        // Same list decoding, here of the last known locations as VehicleDistributionLocationDto.
        return invokeClient.syncInvokeList(mysqlAppId, exportVehicleLastLocation, exportVehicleLastLocationReq,
                new TypeReference<List<VehicleDistributionLocationDto>>() {
                });
    }
}
