/*
 * Fetches the energy type and emission type dictionaries through the shared remote invoke client.
 * Each method calls the same app id with a different configured method name and no payload.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.result.DictionaryResult;
import uml.tech.bigdata.datafileexchange.service.DictionaryService;

@Service
public class DictionaryServiceImpl implements DictionaryService {

    @Value("${service.app.dictionary.id}")
    private String appId;

    @Value("${service.app.dictionary.method.listEnergyType}")
    private String listEnergyType;

    @Value("${service.app.dictionary.method.listEmissionType}")
    private String listEmissionType;

    /**
     * Injected through the constructor; all calls in this class go through it.
     */
    private IInvokeClient invokeClient;

    public DictionaryServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    /**
     * 能源类型字典
     */
    @Override
    public List<DictionaryResult> listEnergyType() {
        // The null payload means the call sends no arguments. The empty-brace TypeReference is an
        // anonymous subclass, so the List<DictionaryResult> element type survives erasure when the
        // response is deserialised.
        return invokeClient.syncInvokeList(appId, listEnergyType, null, new TypeReference<List<DictionaryResult>>() {
        });
    }

    /**
     * 排放标准字典
     */
    @Override
    public List<DictionaryResult> listEmissionType() {
        // Same pattern as listEnergyType, differing only in the configured method name.
        return invokeClient.syncInvokeList(appId, listEmissionType, null, new TypeReference<List<DictionaryResult>>() {
        });
    }
}
