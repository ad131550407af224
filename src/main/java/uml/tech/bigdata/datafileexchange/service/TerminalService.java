/*
 * Looks up terminals by terminal number or chip id, and checks a SIM card number or an IMEI, each
 * check returning its own result type.
 */
package uml.tech.bigdata.datafileexchange.service;

import uml.tech.bigdata.datafileexchange.pojo.result.CheckImeiResult;
import uml.tech.bigdata.datafileexchange.pojo.result.CheckSimResult;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

public interface TerminalService {
    TerminalDto getByTerminalNo(String terminalNo);

    TerminalDto getByChipId(String chipId);

    CheckSimResult checkSim(String simCard);

    CheckImeiResult checkImei(String imei);
}
