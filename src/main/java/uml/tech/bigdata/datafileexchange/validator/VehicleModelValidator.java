/*
 * Checks a VehicleModel for missing or malformed fields and gathers every problem into one message
 * rather than stopping at the first. validateField tests the three category code and name pairs,
 * the vehicle name and the model name for text. It also checks the energy type for null, the
 * emission standard under a condition and the model name's length. Each failure is appended
 * through appendMessage to a single StringBuilder, and the joined text is saved with setMessage.
 * The method returns true only when that text is empty.
 */
package uml.tech.bigdata.datafileexchange.validator;

import org.springframework.util.StringUtils;

import uml.tech.bigdata.datafileexchange.pojo.constants.EnergyType;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;

public class VehicleModelValidator extends AbsValidator<VehicleModel> {
    
    @Override
    public boolean validateField(VehicleModel vehicleModel){
        var stringBuilder = new StringBuilder("");
        // hasText treats null, empty and whitespace-only strings alike, so "  " counts as missing.
        if (!StringUtils.hasText(vehicleModel.getCategoryACode())){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_A_CODE_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getCategoryAName())){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_A_NAME_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getCategoryBCode())){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_B_CODE_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getCategoryBName())){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_B_NAME_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getCategoryCCode())){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_C_CODE_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getCategoryCName())){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_C_NAME_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getVehicleName())){
            appendMessage(stringBuilder,InvalidMessage.VEHICLE_NAME_EMPTY.message);
        }
        if (!StringUtils.hasText(vehicleModel.getVehicleModel())){
            appendMessage(stringBuilder,InvalidMessage.VEHICLE_MODEL_EMPTY.message);
        }
        // A null energy type is reported here and also skips the emission check below, so it
        // yields one message, not two.
        if (vehicleModel.getEnergyType() == null){
            appendMessage(stringBuilder,InvalidMessage.ENERGY_TYPE_EMPTY.message);
        }
        // The emission standard is required only for energy types other than NEW_ENERGY's type, so
        // a model of that type may leave it null.
        if (vehicleModel.getEnergyType() != null && vehicleModel.getEnergyType() != EnergyType.NEW_ENERGY.type && vehicleModel.getEmissionStandard() == null){
            appendMessage(stringBuilder,InvalidMessage.EMISSION_TYPE_EMPTY.message);
        }
        // Blank model names were already reported above, so this length check runs only on text:
        // 30 characters pass and 31 fail.
        if (StringUtils.hasText(vehicleModel.getVehicleModel()) && vehicleModel.getVehicleModel().length() > 30){
            appendMessage(stringBuilder,InvalidMessage.CATEGORY_MODEL_LENGTH_LARGE.message);
        }
        setMessage(stringBuilder.toString());
        // Success means nothing was appended to the builder during this call.
        return getMessage().equals("");
    }
    
    /**
     * Holds the user-facing text for each rule, which callers read through the public message
     * field.
     */
    public enum InvalidMessage{
        /**
         * 大类code不能为空
         */
        CATEGORY_A_CODE_EMPTY("大类code不能为空"),
        /**
         * 小类code不能为空
         */
        CATEGORY_B_CODE_EMPTY("小类code不能为空"),
        /**
         * 品目code不能为空
         */
        CATEGORY_C_CODE_EMPTY("品目code不能为空"),
        /**
         * 大类名称不能为空
         */
        CATEGORY_A_NAME_EMPTY("大类名称不能为空"),
        /**
         * 小类名称不能为空
         */
        CATEGORY_B_NAME_EMPTY("小类名称不能为空"),
        /**
         * 品目名称不能为空
         */
        CATEGORY_C_NAME_EMPTY("品目名称不能为空"),
        /**
         * 车辆名称不能为空
         */
        VEHICLE_NAME_EMPTY("车辆名称不能为空"),
        /**
         * 车型名称不能为空
         */
        VEHICLE_MODEL_EMPTY("车型名称不能为空"),
        /**
         * 能源类型不能为空
         */
        ENERGY_TYPE_EMPTY("能源类型不能为空"),
        /**
         * 非新能源车辆排放类型不能为空
         */
        EMISSION_TYPE_EMPTY("非新能源车辆排放类型不能为空"),
        /**
         * 车型名称最多30个字符
         */
        CATEGORY_MODEL_LENGTH_LARGE("车型名称最多30个字符"),
        /**
         * 车型名称在文档或系统中存在重复
         */
        CATEGORY_MODEL_EXISTS("车型名称在文档或系统中存在重复"),

        /**
         * 未知的大类code
         */
        CATEGORY_A_CODE_INVALID("未知的大类code"),
        /**
         * 未知的小类code
         */
        CATEGORY_B_CODE_INVALID("未知的小类code"),
        /**
         * 未知的品目code
         */
        CATEGORY_C_CODE_INVALID("未知的品目code"),
        /**
         * 未知的车辆名称
         */
        VEHICLE_NAME_INVALID("未知的车辆名称"),
        
        ;

        public String message;

        /**
         * Each constant keeps its text in message, and appendMessage receives that text.
         */
        InvalidMessage(String message) {
            this.message = message;
        }
    }
}
