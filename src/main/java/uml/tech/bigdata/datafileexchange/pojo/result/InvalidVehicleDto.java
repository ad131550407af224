/*
 * Adds a single free-text message field to the vehicle template row fields it inherits.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class InvalidVehicleDto extends VehicleTemplateDto {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
