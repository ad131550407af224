/*
 * Unit-tests the vehicle, terminal and vehicle model validators without Spring. validateField
 * checks one object's fields and leaves the reason in getMessage, while validate also runs the
 * interceptors that were added. The assertions pin each message text, the length limits and the
 * order in which several failures are joined with a full-width semicolon.
 */
package uml.tech.bigdata.datafileexchange;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

import uml.tech.bigdata.datafileexchange.pojo.constants.EnergyType;
import uml.tech.bigdata.datafileexchange.pojo.request.VehicleModel;
import uml.tech.bigdata.datafileexchange.pojo.result.TerminalDto;
import uml.tech.bigdata.datafileexchange.pojo.result.VehicleDto;
import uml.tech.bigdata.datafileexchange.validator.TerminalValidator;
import uml.tech.bigdata.datafileexchange.validator.ValidatorInterceptor;
import uml.tech.bigdata.datafileexchange.validator.VehicleModelValidator;
import uml.tech.bigdata.datafileexchange.validator.VehicleValidator;

class ValidatorTest {

    @Test
    void vehicleValidatorChecksVinAndRemark() {
        VehicleValidator validator = new VehicleValidator();
        VehicleDto vehicle = new VehicleDto();
        // An empty vehicle fails first on the missing VIN.
        assertThat(validator.validateField(vehicle)).isFalse();
        assertThat(validator.getMessage()).isEqualTo("VIN不能为空");

        // This VIN has 16 characters, one short of 17, so the length rule is reported instead of
        // any character rule.
        vehicle.setVin("LSGAR5AL3HH00001");
        assertThat(validator.validateField(vehicle)).isFalse();
        assertThat(validator.getMessage()).isEqualTo("VIN必须是17位");
        // I, O and lowercase a are each refused as the seventeenth character, with the
        // illegal-character message rather than the length message.
        for (String letter : new String[]{"I", "O", "a"}) {
            vehicle.setVin("LSGAR5AL3HH00001" + letter);
            assertThat(validator.validateField(vehicle)).isFalse();
            assertThat(validator.getMessage()).isEqualTo("VIN包含非法字符");
        }

        vehicle.setVin("LSGAR5AL3HH000001");
        // Exactly 100 remark characters pass and 101 fail, so the limit is inclusive.
        vehicle.setRemark("备".repeat(100));
        assertThat(validator.validateField(vehicle)).isTrue();
        vehicle.setRemark("备".repeat(101));
        assertThat(validator.validateField(vehicle)).isFalse();
        assertThat(validator.getMessage()).isEqualTo("备注内容不能超过100个字符");
    }

    @Test
    void terminalValidatorChecksDidChipSimAndImei() {
        TerminalValidator validator = new TerminalValidator();
        TerminalDto terminal = new TerminalDto();
        terminal.setDid("D1");
        terminal.setSecurityChipId("abcDEF0123456789");
        terminal.setSimCard("13800000000");
        terminal.setImei("860000000000000");
        assertThat(validator.validateField(terminal)).isTrue();
        // A 13-digit SIM and a 17-digit IMEI also pass. Below, a 12-digit SIM, a 14-digit IMEI and
        // a 15-character chip id all fail, and later an 18-digit IMEI fails too.
        terminal.setSimCard("1380000000000");
        terminal.setImei("86000000000000000");
        assertThat(validator.validateField(terminal)).isTrue();

        terminal.setDid("");
        terminal.setSecurityChipId("abcDEF012345678");
        terminal.setSimCard("138000000000");
        terminal.setImei("86000000000000");
        // All four fields fail together, and the reasons are joined in field order: did, chip,
        // SIM, IMEI. An empty did counts as missing.
        assertThat(validator.validateField(terminal)).isFalse();
        assertThat(validator.getMessage()).isEqualTo("终端编号不能为空；安全芯片ID有误；SIM卡号有误；IMEI号有误");

        terminal.setDid("D1");
        terminal.setSecurityChipId("abcDEF012345678_");
        terminal.setSimCard("13800000000");
        terminal.setImei("860000000000000000");
        assertThat(validator.validateField(terminal)).isFalse();
        // At the right length, the underscore triggers only the illegal-character message for the
        // chip id.
        assertThat(validator.getMessage()).isEqualTo("安全芯片ID包含非法字符；IMEI号有误");
    }

    @Test
    void vehicleModelValidatorNeedsEmissionUnlessNewEnergyAndLimitsTheModelName() {
        VehicleModelValidator validator = new VehicleModelValidator();
        VehicleModel model = new VehicleModel();
        model.setCategoryACode("A01");
        model.setCategoryAName("挖掘机械");
        model.setCategoryBCode("B0101");
        model.setCategoryBName("挖掘机");
        model.setCategoryCCode("C010101");
        model.setCategoryCName("履带式挖掘机");
        model.setVehicleName("挖掘机");
        model.setVehicleModel("M".repeat(30));
        // New energy needs no emission standard. A 30-character model name is the longest
        // accepted.
        model.setEnergyType(EnergyType.NEW_ENERGY.type);
        assertThat(validator.validateField(model)).isTrue();

        // Energy type 1 is not new energy, so the missing emission standard now fails.
        model.setEnergyType(1);
        assertThat(validator.validateField(model)).isFalse();
        assertThat(validator.getMessage()).isEqualTo("非新能源车辆排放类型不能为空");

        // A null energy type gives its own message and no emission message. The 31-character name
        // breaks the 30-character limit.
        model.setEnergyType(null);
        model.setVehicleModel("M".repeat(31));
        assertThat(validator.validateField(model)).isFalse();
        assertThat(validator.getMessage()).isEqualTo("能源类型不能为空；车型名称最多30个字符");
    }

    @Test
    void validateRunsEveryInterceptorInOrderAfterTheFields() {
        VehicleValidator validator = new VehicleValidator();
        validator.addInterceptor(interceptor(false, "第一"));
        validator.addInterceptor(interceptor(true, "通过"));
        validator.addInterceptor(interceptor(false, "第二"));

        // The field failure comes first, then each failing interceptor's message in the order it
        // was added. The passing interceptor adds nothing, and the third still runs after the
        // first has failed.
        assertThat(validator.validate(new VehicleDto())).isFalse();
        assertThat(validator.getMessage()).isEqualTo("VIN不能为空；第一；第二");

        VehicleValidator passing = new VehicleValidator();
        passing.addInterceptor(interceptor(true, "通过"));
        VehicleDto vehicle = new VehicleDto();
        vehicle.setVin("LSGAR5AL3HH000001");
        assertThat(passing.validate(vehicle)).isTrue();
        // On success the message is empty rather than null.
        assertThat(passing.getMessage()).isEmpty();
    }

    private ValidatorInterceptor<VehicleDto> interceptor(boolean valid, String message) {
        ValidatorInterceptor<VehicleDto> interceptor = new ValidatorInterceptor<>();
        // Fixed lambdas make the interceptor's result and message independent of the object being
        // checked.
        interceptor.setValidateProvider(v -> valid);
        interceptor.setMessageProvider(() -> message);
        return interceptor;
    }
}
