/*
 * Flat bean for a vehicle model row. It holds three category levels, A, B and C, each as a code
 * and a name. It also holds the vehicle name and model, energy and emission standard as readable
 * names, and a message. It extends nothing, so unlike VehicleModelDto it carries no inherited
 * request fields and no row number.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class InvalidVehicleModelDto {

    /**
     * First of three category levels, each stored as a code plus a display name; the B and C pairs
     * below follow the same pattern.
     */
    private String categoryACode;

    private String categoryAName;

    private String categoryBCode;

    private String categoryBName;

    private String categoryCCode;

    private String categoryCName;

    private String vehicleName;

    private String vehicleModel;

    /**
     * Energy type is held only as its readable name here, not as the numeric code that VehicleDto
     * carries.
     */
    private String energyName;

    /**
     * Emission standard is likewise held only as a name string.
     */
    private String emissionStandardName;

    /**
     * Text attached to the row; it stays null until setMessage assigns it.
     */
    private String message;

    public String getCategoryACode() {
        return categoryACode;
    }

    public void setCategoryACode(String categoryACode) {
        this.categoryACode = categoryACode;
    }

    public String getCategoryAName() {
        return categoryAName;
    }

    public void setCategoryAName(String categoryAName) {
        this.categoryAName = categoryAName;
    }

    public String getCategoryBCode() {
        return categoryBCode;
    }

    public void setCategoryBCode(String categoryBCode) {
        this.categoryBCode = categoryBCode;
    }

    public String getCategoryBName() {
        return categoryBName;
    }

    public void setCategoryBName(String categoryBName) {
        this.categoryBName = categoryBName;
    }

    public String getCategoryCCode() {
        return categoryCCode;
    }

    public void setCategoryCCode(String categoryCCode) {
        this.categoryCCode = categoryCCode;
    }

    public String getCategoryCName() {
        return categoryCName;
    }

    public void setCategoryCName(String categoryCName) {
        this.categoryCName = categoryCName;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getEnergyName() {
        return energyName;
    }

    public void setEnergyName(String energyName) {
        this.energyName = energyName;
    }

    public String getEmissionStandardName() {
        return emissionStandardName;
    }

    public void setEmissionStandardName(String emissionStandardName) {
        this.emissionStandardName = emissionStandardName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
