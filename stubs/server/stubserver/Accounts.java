// Stand-in for the app's REST server, which can't be had here: accounts, sign-in (SMS code,
// password), sessions and their refresh, user info and updates, passwords, FCM tokens, terms.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import stubserver.State.Account;
import stubserver.State.Session;
import stubserver.State.SmsKey;
import stubserver.StubServer.Reply;

final class Accounts {
    private static final long SMS_KEY_MILLIS = 10 * 60 * 1000L;
    private static final String[] USER_FIELDS = {"first_name", "last_name", "email", "address", "postal_code",
            "city", "province", "country", "date_of_birth", "gender"};

    private Accounts() {}

    static void register(StubServer s) {
        s.route("POST", "register/{user-type}", false, Accounts::registerUser);
        s.route("GET", "user/phone/{phone}", false, Accounts::byPhone);
        s.route("POST", "session/request-sms/new", false, Accounts::requestSms);
        s.route("POST", "session", false, Accounts::session);
        s.route("GET", "user/{user-id}/user-info", true, r -> r.state().extendedUser(r.account("user-id")));
        s.route("PUT", "user", true, Accounts::updateUser);
        s.route("PUT", "user/password", true, Accounts::changePassword);
        s.route("POST", "password/request_reset", false, Accounts::requestReset);
        s.route("POST", "user/fcm-token", true, Accounts::registerFcmToken);
        s.route("DELETE", "user/fcm-token/{device-id}", false, Accounts::deleteFcmToken);
        s.route("GET", "user/{user-id}/check-user-status", true, Accounts::userStatus);
        s.route("GET", "terms/{service}/{locale}", false, Accounts::terms);
    }

    static Account create(StubServer s, String userType, String firstName, String lastName, String phone) {
        if (!userType.equals("senior") && !userType.equals("relative"))
            throw StubServer.error(400, "WrongUserType", "unknown user type " + userType);
        if (s.state.byPhone(phone) != null) throw StubServer.error(409, "PhoneNumberInUse", "phone number already registered");
        Account a = new Account(s.state.newId());
        a.user.addProperty("id", a.id);
        a.user.addProperty("first_name", firstName);
        a.user.addProperty("last_name", lastName);
        a.user.add("email", JsonNull.INSTANCE);
        a.user.addProperty("user_type", userType);
        a.user.addProperty("signed_up", State.now());
        a.user.addProperty("status", "registering");
        a.user.addProperty("phone", phone);
        for (String k : new String[] {"address", "postal_code", "city", "province", "country", "date_of_birth", "gender"})
            a.user.add(k, JsonNull.INSTANCE);
        s.state.accounts.put(a.id, a);
        return a;
    }

    /** NewUser in; 201 with no body out. */
    private static Object registerUser(StubServer.Req r) {
        String email = State.str(r.body(), "email");
        if (email != null && r.state().byEmail(email) != null) throw StubServer.error(409, "EmailInUse", "e-mail already registered");
        Account a = create(r.server(), r.param("user-type"), r.required("first_name"), r.required("last_name"),
                r.required("phone"));
        for (String k : USER_FIELDS) {
            JsonElement v = r.body().get(k);
            if (v != null && !v.isJsonNull()) a.user.add(k, v.deepCopy());
        }
        a.password = State.str(r.body(), "password");
        a.locale = r.required("default_locale");
        r.server().log("registered " + a.user.get("user_type").getAsString() + " " + a.id + " " + a.phone());
        return Reply.empty(201);
    }

    /** PhoneFilteredUser, or 404 for a number no one has. */
    private static Object byPhone(StubServer.Req r) {
        Account a = r.state().byPhone(r.param("phone"));
        if (a == null || a.status().equals("deleted")) throw StubServer.error(404, "PhoneNoUserFound", "no user with this phone");
        JsonObject o = new JsonObject();
        o.addProperty("phone", a.phone());
        o.addProperty("status", a.status());
        return o;
    }

    /**
     * SmsTokenRequest in, SmsSignInKey out. The code goes to the phone by SMS, which here means the
     * server's log. With a signature (the app's SMS Retriever hash) the text ends in it; the app
     * takes the part after the first ':' as the code.
     */
    private static Object requestSms(StubServer.Req r) {
        String phone = r.required("phone_number");
        Account a = r.state().byPhone(phone);
        if (a == null || a.status().equals("deleted")) throw StubServer.error(404, "PhoneNoUserFound", "no user with this phone");
        String key = State.token(32, "0123456789abcdef");
        String code = State.token(8, "0123456789");
        r.state().smsKeys.put(key, new SmsKey(a.phone(), code, System.currentTimeMillis() + SMS_KEY_MILLIS));
        r.state().lastSmsCode.put(State.normalPhone(a.phone()), code);
        String signature = State.str(r.body(), "signature");
        r.server().sendSms(phone, "<#> Your sign-in code: " + code + (signature == null ? "" : ": " + signature));
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return o;
    }

    /** POST session: the body tells the flow (SMS code, refresh token, or user name and password). */
    private static Object session(StubServer.Req r) {
        JsonObject b = r.body();
        if (b.has("sign_in_token")) {
            JsonElement t = b.get("sign_in_token");
            if (!t.isJsonObject()) throw StubServer.error(400, "InvalidBody", "sign_in_token must be an object");
            String key = State.str(t.getAsJsonObject(), "key");
            String code = State.str(t.getAsJsonObject(), "code");
            SmsKey k = key == null ? null : r.state().smsKeys.get(key);
            if (k == null || System.currentTimeMillis() > k.expiresAt) throw StubServer.error(401, "InvalidSignInKey", "unknown or expired sign-in key");
            if (!k.code.equals(code)) {
                if (++k.attempts >= 5) r.state().smsKeys.remove(key);
                throw StubServer.error(401, "InvalidUser", "wrong code");
            }
            r.state().smsKeys.remove(key);
            return signIn(r.server(), r.state().byPhone(k.phone));
        }
        if (b.has("refresh_token")) {
            Session s = r.state().refreshTokens.get(State.str(b, "refresh_token"));
            Account a = s == null ? null : r.state().accounts.get(s.userId);
            String phone = State.str(b, "phone_number");
            if (a == null || !s.valid() || a.status().equals("deleted")
                    || (phone != null && !State.normalPhone(phone).equals(State.normalPhone(a.phone()))))
                throw StubServer.error(401, "InvalidRefreshToken", "unknown or expired refresh token");
            JsonObject o = new JsonObject();
            o.addProperty("authentication_token", r.server().newAccessToken(a.id));
            o.addProperty("refresh_token", State.str(b, "refresh_token"));
            return o;
        }
        if (b.has("username")) {
            Account a = r.state().byEmail(State.str(b, "username"));
            if (a == null || a.password == null || !a.password.equals(State.str(b, "password")))
                throw StubServer.error(401, "InvalidUser", "wrong user name or password");
            return signIn(r.server(), a);
        }
        throw StubServer.error(400, "FieldRequired", "expected sign_in_token, refresh_token or username");
    }

    /** Authentication for a user who proved who they are; a first sign-in makes the account active. */
    static JsonObject signIn(StubServer s, Account a) {
        if (a == null || a.status().equals("deleted")) throw StubServer.error(404, "NoSuchUser", "no such user");
        if (a.status().equals("disabled")) throw StubServer.error(403, "UserDisabled", "account disabled");
        a.user.addProperty("status", "active");
        JsonObject o = new JsonObject();
        o.addProperty("authentication_token", s.newAccessToken(a.id));
        o.addProperty("refresh_token", s.newRefreshToken(a.id));
        return o;
    }

    /** User in, the stored User out. Id, type, phone, status and sign-up date stay the server's. */
    private static Object updateUser(StubServer.Req r) {
        Account a = r.me;
        JsonElement id = r.body().get("id");
        if (id != null && !id.isJsonNull() && id.getAsInt() != a.id) throw StubServer.error(403, "NotOneself", "may only update oneself");
        String email = State.str(r.body(), "email");
        Account other = r.state().byEmail(email);
        if (other != null && other != a) throw StubServer.error(409, "EmailInUse", "e-mail already registered");
        for (String k : USER_FIELDS)
            if (r.body().has(k)) a.user.add(k, r.body().get(k).deepCopy());
        if (State.str(a.user, "first_name") == null || State.str(a.user, "last_name") == null)
            throw StubServer.error(400, "FieldRequired", "first_name and last_name are required");
        return a.user.deepCopy();
    }

    /** NewPassword: the old one must match when there is one. */
    private static Object changePassword(StubServer.Req r) {
        Account a = r.me;
        if (a.password != null && !a.password.equals(State.str(r.body(), "old_password")))
            throw StubServer.error(403, "InvalidUser", "old password is wrong");
        a.password = r.required("new_password");
        return null;
    }

    /** Email: mails a reset link; the account waits in "password-recovery" until it signs in again. */
    private static Object requestReset(StubServer.Req r) {
        Account a = r.state().byEmail(r.required("email"));
        if (a == null) throw StubServer.error(404, "EmailNoUserFound", "no user with this e-mail");
        String token = State.token(24, "0123456789abcdefghijklmnopqrstuvwxyz");
        if (a.status().equals("active")) a.user.addProperty("status", "password-recovery");
        r.server().sendEmail(a.email(), "To choose a new password open " + r.server().baseUrl()
                + "password/reset/" + token);
        return null;
    }

    /** FcmToken: one per device id of the signed-in user. */
    private static Object registerFcmToken(StubServer.Req r) {
        String deviceId = r.required("device_id");
        r.required("token");
        r.me.fcmTokens.put(deviceId, r.body().deepCopy());
        return null;
    }

    /**
     * The app signs out first and then deletes its token (SessionManager.signOut), so the call comes
     * with no valid access token: the device id, made at random by the phone, names the token.
     */
    private static Object deleteFcmToken(StubServer.Req r) {
        for (Account a : r.state().accounts.values())
            if (a.fcmTokens.remove(r.param("device-id")) != null) return null;
        throw StubServer.error(404, "NoSuchFcmToken", "no such FCM token");
    }

    /** UserStatus */
    private static Object userStatus(StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("is_user_delete", r.account("user-id").status().equals("deleted"));
        return o;
    }

    /** TermsAndConditions: HTML for the service named in the path, in the locale asked for (English text). */
    private static Object terms(StubServer.Req r) {
        String service = r.param("service");
        Locale locale = Locale.forLanguageTag(r.param("locale"));
        String lang = locale.getLanguage().isEmpty() ? "en" : locale.getLanguage();
        String html = "<html lang=\"" + lang + "\"><body>"
                + "<h2>Terms of use: " + escape(service) + "</h2>"
                + "<p>These terms apply to the service \"" + escape(service) + "\" (" + escape(locale.toLanguageTag())
                + "). By accepting them you agree that the service stores your name, phone number and the people"
                + " you choose as responders, and uses them to reach those people when you ask for help.</p>"
                + "<p>Your relatives can change the settings of your phone only when you have invited them.</p>"
                + "<p>You can delete your account at any time.</p></body></html>";
        JsonObject o = new JsonObject();
        o.addProperty("terms", html);
        return o;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Service, with its ServiceInfo; valid one year. */
    static int addService(StubServer s, Account a, int serviceId, String name, String status) {
        JsonObject info = new JsonObject();
        info.addProperty("id", serviceId);
        info.addProperty("name", name);
        info.add("serviceprice", JsonNull.INSTANCE);
        info.addProperty("validity", "P1Y");
        JsonObject o = new JsonObject();
        int id = s.state.newId();
        o.addProperty("id", id);
        o.add("service", info);
        o.addProperty("created", State.now());
        o.addProperty("expires", State.iso(Instant.now().plus(365, ChronoUnit.DAYS)));
        o.addProperty("buyer_id", a.id);
        o.addProperty("status", status);
        a.services.add(o);
        return id;
    }
}
