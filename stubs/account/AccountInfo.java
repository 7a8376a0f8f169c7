package account;

/**
 * Stand-in for the vendor account SDK's profile holder: nickname, phone and avatar URL.
 */
public class AccountInfo {
    public final String nickname;
    public final String phone;
    public final String icon;

    public AccountInfo(String nickname, String phone, String icon) {
        this.nickname = nickname;
        this.phone = phone;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "AccountInfo{nickname=" + nickname + ", phone=" + phone + ", icon=" + icon + "}";
    }
}
