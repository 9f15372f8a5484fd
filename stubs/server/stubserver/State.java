// Stand-in for the app's REST server, which can't be had here: the in-memory state it keeps for
// its life (accounts, sessions, care circles, devices, alerts) and the JSON shapes it answers in,
// with the names the app's models (com.valsalia.apps.mydoro.api.models) give.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {
    static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final List<Relation> relations = new ArrayList<>();
    final Map<Integer, Invite> invites = new LinkedHashMap<>();
    final Map<String, Session> accessTokens = new LinkedHashMap<>();
    final Map<String, Session> refreshTokens = new LinkedHashMap<>();
    final Map<String, SmsKey> smsKeys = new LinkedHashMap<>();
    final Map<String, String> lastSms = new LinkedHashMap<>();
    final Map<String, String> lastSmsCode = new LinkedHashMap<>();
    final Map<String, String> lastEmail = new LinkedHashMap<>();
    /**
     * The response centre that configure-sms texts: the activation words that ResponseSmsRetriever looks for (two
     * '#' fields), then call and SMS numbers, which it reads as the text's fields 4 and 5.
     */
    final String centrePrefix = "DoroConnect#Activate";
    final String centreCallNumber = "+4600000001";
    final String centreSmsNumber = "+4600000002";
    private int nextId = 1;

    int newId() {
        return nextId++;
    }

    static final class Account {
        final int id;
        final JsonObject user = new JsonObject();
        String password;
        String locale;
        final Map<Integer, JsonObject> contacts = new LinkedHashMap<>();
        final List<Responder> responders = new ArrayList<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        final JsonObject[] speedDial = new JsonObject[3];
        final byte[][] speedDialPictures = new byte[3][];
        byte[] picture;
        final Map<String, JsonObject> fcmTokens = new LinkedHashMap<>();
        final List<JsonObject> alerts = new ArrayList<>();
        final List<JsonObject> services = new ArrayList<>();

        Account(int id) {
            this.id = id;
        }

        String phone() {
            return user.get("phone").getAsString();
        }

        String email() {
            return str(user, "email");
        }

        String status() {
            return user.get("status").getAsString();
        }

        String fullName() {
            return user.get("first_name").getAsString() + " " + user.get("last_name").getAsString();
        }
    }

    /** One responder of a senior: either a care-circle relative or one of the senior's contacts. */
    static final class Responder {
        final int id;
        final Integer relativeId;
        final Integer contactId;
        int priority;

        Responder(int id, Integer relativeId, Integer contactId, int priority) {
            this.id = id;
            this.relativeId = relativeId;
            this.contactId = contactId;
            this.priority = priority;
        }
    }

    static final class Relation {
        final int seniorId;
        final int relativeId;
        final JsonObject flags = new JsonObject();

        Relation(int seniorId, int relativeId) {
            this.seniorId = seniorId;
            this.relativeId = relativeId;
            flags.addProperty("receive_warnings", true);
            flags.addProperty("seniors_admin", false);
            flags.addProperty("is_subscriber", false);
            flags.addProperty("receive_notices", true);
            flags.addProperty("receive_alarms", true);
            flags.add("description", JsonNull.INSTANCE);
        }
    }

    static final class Invite {
        final int id;
        final int inviterId;
        final String phone;
        final String name;
        final String token;
        String created;
        String status = "pending";

        Invite(int id, int inviterId, String phone, String name, String token) {
            this.id = id;
            this.inviterId = inviterId;
            this.phone = phone;
            this.name = name;
            this.token = token;
            this.created = now();
        }
    }

    static final class Device {
        final int id;
        final JsonObject device = new JsonObject();
        final JsonArray battery = new JsonArray();
        final JsonArray gps = new JsonArray();
        final JsonArray storage = new JsonArray();
        final JsonArray missedCalls = new JsonArray();
        JsonObject settings;

        Device(int id) {
            this.id = id;
        }

        String key() {
            return device.get("key").getAsString();
        }
    }

    static final class Session {
        final int userId;
        long expiresAt;

        Session(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }

        boolean valid() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    static final class SmsKey {
        final String phone;
        final String code;
        final long expiresAt;
        int attempts;

        SmsKey(String phone, String code, long expiresAt) {
            this.phone = phone;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    // ---- look-ups ----

    /** Phone numbers compare without the spaces, dashes, dots and brackets people write into them. */
    static String normalPhone(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s\\-().]", "");
    }

    Account byPhone(String phone) {
        String wanted = normalPhone(phone);
        for (Account a : accounts.values())
            if (normalPhone(a.phone()).equals(wanted)) return a;
        return null;
    }

    Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values())
            if (email.equalsIgnoreCase(a.email())) return a;
        return null;
    }

    Relation relation(int seniorId, int relativeId) {
        for (Relation r : relations)
            if (r.seniorId == seniorId && r.relativeId == relativeId) return r;
        return null;
    }

    Invite inviteByToken(String token) {
        for (Invite i : invites.values())
            if (i.token.equals(token)) return i;
        return null;
    }

    // ---- JSON in the models' shapes ----

    static String now() {
        return iso(Instant.now());
    }

    static String iso(Instant t) {
        return ISO.format(t);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String token(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    JsonObject user(int id) {
        return accounts.get(id).user.deepCopy();
    }

    /** RelationInformation */
    static JsonObject relationInfo(Relation r) {
        JsonObject o = r.flags.deepCopy();
        o.addProperty("relative_id", r.relativeId);
        o.addProperty("senior_id", r.seniorId);
        return o;
    }

    /** RelativeRelation: the relative's user fields, with the relation's settings under "relation". */
    JsonObject relativeRelation(Relation r) {
        JsonObject o = user(r.relativeId);
        o.add("relation", relationInfo(r));
        return o;
    }

    /** UpdatedRelation */
    JsonObject updatedRelation(Relation r) {
        JsonObject o = new JsonObject();
        o.add("senior", user(r.seniorId));
        for (Map.Entry<String, JsonElement> e : r.flags.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        o.add("relative", user(r.relativeId));
        return o;
    }

    /** Responder */
    JsonObject responder(Account senior, Responder r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.add("relative", r.relativeId == null ? JsonNull.INSTANCE
                : relativeRelation(relation(senior.id, r.relativeId)));
        o.add("contact", r.contactId == null ? JsonNull.INSTANCE : senior.contacts.get(r.contactId).deepCopy());
        o.addProperty("priority", r.priority);
        return o;
    }

    JsonArray responders(Account senior) {
        JsonArray a = new JsonArray();
        senior.responders.sort((x, y) -> Integer.compare(x.priority, y.priority));
        for (Responder r : senior.responders) a.add(responder(senior, r));
        return a;
    }

    /** Invitation: "user" is the one who invites. */
    JsonObject invitation(Invite i) {
        JsonObject o = new JsonObject();
        Account invited = byPhone(i.phone);
        o.add("invited_user_email", invited == null || invited.email() == null ? JsonNull.INSTANCE
                : new com.google.gson.JsonPrimitive(invited.email()));
        o.addProperty("invited_user_phone", i.phone);
        o.addProperty("invited_user_name", i.name);
        o.addProperty("created", i.created);
        o.addProperty("id", i.id);
        o.add("user", user(i.inviterId));
        o.addProperty("status", i.status);
        o.addProperty("user_type", "relative");
        o.addProperty("token", i.token);
        return o;
    }

    /** DeviceAndStatus */
    static JsonObject deviceAndStatus(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        for (String k : new String[] {"key", "name", "model", "native_id"}) o.add(k, d.device.get(k).deepCopy());
        o.add("battery", d.battery.deepCopy());
        o.add("gps_location", d.gps.deepCopy());
        o.add("storage", d.storage.deepCopy());
        o.add("missed_calls", d.missedCalls.deepCopy());
        return o;
    }

    /** ExtendedUser: everything the server holds about one account. */
    JsonObject extendedUser(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.add("user", a.user.deepCopy());
        JsonArray alerts = new JsonArray();
        for (JsonObject alert : a.alerts) alerts.add(alert.deepCopy());
        o.add("alerts", alerts);
        JsonArray contacts = new JsonArray();
        for (JsonObject c : a.contacts.values()) contacts.add(c.deepCopy());
        o.add("contacts", contacts);
        JsonArray devices = new JsonArray();
        JsonArray settings = new JsonArray();
        for (Device d : a.devices.values()) {
            devices.add(deviceAndStatus(d));
            if (d.settings != null) settings.add(d.settings.deepCopy());
        }
        o.add("device", devices);
        o.add("phone_settings", settings);
        JsonArray invitations = new JsonArray();
        for (Invite i : invites.values())
            if (i.inviterId == a.id || normalPhone(i.phone).equals(normalPhone(a.phone()))) invitations.add(invitation(i));
        o.add("invitations", invitations);
        JsonArray rel = new JsonArray();
        for (Relation r : relations)
            if (r.seniorId == a.id || r.relativeId == a.id) rel.add(updatedRelation(r));
        o.add("relations", rel);
        o.add("responders", responders(a));
        JsonArray services = new JsonArray();
        for (JsonObject s : a.services) services.add(s.deepCopy());
        o.add("services", services);
        o.add("error_messages", new JsonArray());
        return o;
    }
}
