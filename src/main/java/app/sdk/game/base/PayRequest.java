/*
 * Carries the role and order fields from the game as plain strings, with only rolePower typed, and
 * any of them may stay null. The tests show how the forwards read them. setRoleInfo sends a null
 * rolePower as 0. pay2 turns countText into an integer and amountText into a floating-point
 * number, so "3" and "6.00" reach the SDK as 3 and 6.0, while a count such as "three" throws
 * NumberFormatException before any order is sent. getDebugInfo puts every field on one line for
 * logging.
 */
package app.sdk.game.base;

/**
 * What the game hands to pay2 and setRoleInfo: the current role and, for pay2, the order.
 * The count and amount stay as the game sent them; pay2 parses them.
 */
public class PayRequest {

    /**
     * Every field starts null, and the setters store values unchanged, with no trimming or checks.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String gameBalance;
    private String roleCreateTime;
    /**
     * Boxed so that the game can leave it unset; setRoleInfo reports null as power 0 and 1500 as
     * 1500.
     */
    private Long rolePower;
    private String cpOrderId;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    /**
     * Holds whatever text the game sent and nothing here checks it, so a count that is no number
     * fails only inside pay2.
     */
    private String countText;
    /**
     * Also unparsed here; "6.00" becomes 6.0 only when pay2 builds the order.
     */
    private String amountText;
    private String extras;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public Long getRolePower() {
        return rolePower;
    }

    public void setRolePower(Long rolePower) {
        this.rolePower = rolePower;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public String getAmountText() {
        return amountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getDebugInfo() {
        // Plain concatenation in field order: an unset field prints as null and no value is quoted
        // or escaped, so a comma inside a value looks the same as a separator.
        return "serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", vipLevel=" + vipLevel
                + ", gameBalance=" + gameBalance
                + ", roleCreateTime=" + roleCreateTime
                + ", rolePower=" + rolePower
                + ", cpOrderId=" + cpOrderId
                + ", goodsId=" + goodsId
                + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc
                + ", countText=" + countText
                + ", amountText=" + amountText
                + ", extras=" + extras;
    }
}
