/*
 * One vehicle model with a three-level category path. Level A is the main class, level B the sub
 * class and level C the item, each stored as a code and name pair. It also holds the vehicle and
 * model names, three integer attributes, and the owning organization and user. All fields are
 * boxed and start as null, so the class cannot tell a value left out of the JSON from one not yet
 * set. The ids are Long, while Vehicle refers to a model by a String id.
 */
package uml.tech.bigdata.datafileexchange.pojo.request;

public class VehicleModel {

    /**
     * 车型id
     */
    private Long id;

    /**
     * 大类代码
     */
    private String categoryACode;

    /**
     * 大类名称
     */
    private String categoryAName;

    /**
     * 小类代码
     */
    private String categoryBCode;

    /**
     * 小类名称
     */
    private String categoryBName;

    /**
     * 品目代码
     */
    private String categoryCCode;

    /**
     * 品目名称
     */
    private String categoryCName;

    /**
     * 车辆名称
     */
    private String vehicleName;

    /**
     * 车型名称
     */
    private String vehicleModel;

    /**
     * 能源类型
     */
    private Integer energyType;

    /**
     * 排放标准
     */
    private Integer emissionStandard;

    /**
     * 机械类型
     */
    private Integer machineType;

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 平台用户id
     */
    private Long userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Codes and names are stored separately at every level, so changing a code does not update its
     * name.
     */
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

    /**
     * energyType is a boxed Integer; compare it against EnergyType.NEW_ENERGY.type (3) with a null
     * check first, because unboxing null throws.
     */
    public Integer getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Integer energyType) {
        this.energyType = energyType;
    }

    public Integer getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(Integer emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    /**
     * machineType is a boxed Integer; MachineType.ENGINEERING.type is 2, and as with energyType,
     * check for null before unboxing.
     */
    public Integer getMachineType() {
        return machineType;
    }

    public void setMachineType(Integer machineType) {
        this.machineType = machineType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
