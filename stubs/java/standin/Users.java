package standin;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's account store (part of the stand-in server, see StandInServer): the users
 * it registered, the SMS codes it made up and sent, and the tokens it issued.
 */
public class Users {

    /** One account as the stand-in server keeps it. */
    public static class User {
        public String uid;
        public String uname;
        /** The password as the SDK sends it (its md5). */
        public String password = "";
        public String mobile = "";
        public String token = "";
        public String cnname = "";
        public String cardnum = "";
        public int age;
        public int balance;
        public boolean trial;
        /** When it last logged in (registered, at first), as the phone login's account list shows it. */
        public String lastTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        /** Its game roles, as the role list reports them. */
        public final List<JSONObject> roles = new ArrayList<JSONObject>();

        /** The user fields the SDK reads from a login reply; "phone" is "0" when none is bound. */
        public JSONObject toJson() throws Exception {
            return new JSONObject().put("uid", uid).put("uname", uname).put("mobile", mobile)
                    .put("phone", mobile.isEmpty() ? "0" : mobile).put("token", token).put("identify", cardnum.isEmpty() ? "0" : "1")
                    .put("age", age).put("balance", balance).put("is_trial", trial ? "1" : "0");
        }
    }

    private final AtomicInteger nextUid = new AtomicInteger(10001);
    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> byUid = new ConcurrentHashMap<String, User>();
    /** The last code sent to each phone number (or account name). */
    public final Map<String, String> codes = new ConcurrentHashMap<String, String>();

    public User register(String uname, String password) {
        User user = new User();
        user.uid = String.valueOf(nextUid.getAndIncrement());
        user.uname = uname;
        user.password = password;
        byUid.put(user.uid, user);
        return user;
    }

    public User byName(String uname) {
        for (User user : byUid.values()) {
            if (user.uname.equals(uname)) {
                return user;
            }
        }
        return null;
    }

    public User byToken(String token) {
        for (User user : byUid.values()) {
            if (!token.isEmpty() && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    public List<User> byMobile(String mobile) {
        List<User> found = new ArrayList<User>();
        for (User user : byUid.values()) {
            if (!mobile.isEmpty() && user.mobile.equals(mobile)) {
                found.add(user);
            }
        }
        return found;
    }

    /** Issues a new token for a login. */
    public String issueToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /** Makes up a six-digit code for the phone (or name), prints it as the SMS and keeps it. */
    public String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        System.out.println("stand-in server: SMS to " + to + ": " + code);
        return code;
    }

    /** True when the code is the last one sent to that phone (or name). */
    public boolean checkCode(String to, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(to));
    }
}
