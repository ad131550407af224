/*
 * Checks a TerminalDto field by field and collects one message for every rule it breaks.
 * validateField runs the terminal-number, chip, SIM and IMEI checks in that order over one shared
 * StringBuilder, and each check adds enum texts through appendMessage. It then stores the result
 * with setMessage and reports success when that text is empty. Only the terminal number is
 * required; the other three fields are checked only when they hold text.
 */
package uml.tech.bigdata.datafileexchange.validator;

import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;

public class TerminalValidator extends AbsValidator<TerminalDto> {
    
    /**
     * Chip IDs may use only ASCII letters and digits, and each character is looked up in this
     * string.
     */
    private final static String PATTERN = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    
    @Override
    public boolean validateField(TerminalDto terminal){
        var stringBuilder = new StringBuilder("");
        checkDid(terminal.getDid(),stringBuilder);
        checkChip(terminal.getSecurityChipId(),stringBuilder);
        checkSim(terminal.getSimCard(),stringBuilder);
        checkImei(terminal.getImei(),stringBuilder);
        
        setMessage(stringBuilder.toString());
        // True only when no check added anything; for example, a blank DID alone makes this false.
        return getMessage().equals("");
    }

    private void checkImei(String imei, StringBuilder stringBuilder) {
        // Lengths 15, 16 and 17 pass, and a 14-character IMEI fails. A null or blank IMEI skips
        // the check.
        if (StringUtils.hasText(imei)  && (imei.length()<15 || imei.length()>17)){
            appendMessage(stringBuilder,InvalidMessage.IMEI_LENGTH_INVALID.message);
        }
    }

    private void checkSim(String sim, StringBuilder stringBuilder) {
        // A SIM number must be exactly 11 or 13 characters, so a 12-character number fails.
        if (StringUtils.hasText(sim) && sim.length()!=11 && sim.length()!=13){
            appendMessage(stringBuilder,InvalidMessage.SIM_LENGTH_INVALID.message);
        }
    }
    
    private void checkChip(String chipId, StringBuilder stringBuilder){
        if (!StringUtils.hasText(chipId)){
            return;
        }
        // The length and character checks run independently, so a 15-character ID containing '-'
        // gets both messages.
        if (chipId.length() != 16){
            appendMessage(stringBuilder,InvalidMessage.CHIP_ID_LENGTH_INVALID.message);
        }
        for (final char c : chipId.toCharArray()){
            if (!PATTERN.contains(String.valueOf(c))){
                appendMessage(stringBuilder,InvalidMessage.CHIP_ID_INVALID.message);
                // Stops at the first bad character so the message is added only once.
                break;
            }
        }
    }

    private void checkDid(String did, StringBuilder stringBuilder) {
        if (!StringUtils.hasText(did)){
            appendMessage(stringBuilder,InvalidMessage.DID_EMPTY.message);
        }
    }
    
    public enum InvalidMessage{
        /**
         * 终端编号不能为空
         */
        DID_EMPTY("终端编号不能为空"),
        /**
         * 安全芯片ID不能为空
         */
        CHIP_ID_EMPTY("安全芯片ID不能为空"),
        /**
         * 安全芯片ID有误
         */
        CHIP_ID_LENGTH_INVALID("安全芯片ID有误"),
        /**
         * 安全芯片ID包含非法字符
         */
        CHIP_ID_INVALID("安全芯片ID包含非法字符"),
        /**
         * 安全芯片ID在文档或系统中存在重复
         */
        CHIP_ID_EXIST("安全芯片ID在文档或系统中存在重复"),
        /**
         * 终端编号在文档或系统中存在重复
         */
        DID_DUPLICATE("终端编号在文档或系统中存在重复"),
        /**
         * sim卡号在文档或系统中存在重复
         */
        SIM_DUPLICATE("sim卡号在文档或系统中存在重复"),
        /**
         * SIM卡号有误
         */
        SIM_LENGTH_INVALID("SIM卡号有误"),
        
        IMEI_DUPLICATE("IMEI号在文档或系统中存在重复"),
        /**
         * Added by checkImei when a non-blank IMEI's length falls outside 15 to 17.
         */
        IMEI_LENGTH_INVALID("IMEI号有误"),
        
        TERMINAL_MODEL_NOT_EXIST("车型不存在"),
        ;
        

        public String message;

        InvalidMessage(String message) {
            this.message = message;
        }
    }
}
