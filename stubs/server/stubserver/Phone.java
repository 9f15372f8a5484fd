// Stand-in for the app's REST server, which can't be had here: the senior's phones (devices, their
// status, remote settings), alarms and their location, pictures and the thumbnails served back,
// the response centre's configuration SMS and remote-assistance sessions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import stubserver.State.Account;
import stubserver.State.Device;
import stubserver.State.Relation;
import stubserver.State.Responder;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Phone {
    static final int THUMBNAIL_SIZE = 256;
    static final int STATUS_HISTORY = 20;

    private Phone() {}

    static void register(StubServer s) {
        s.route("GET", "user/{user-id}/devices", true, Phone::devices);
        s.route("POST", "user/{user-id}/device", true, Phone::addDevice);
        s.route("PUT", "user/{user-id}/device/{key}", true, Phone::updateDevice);
        s.route("POST", "user/{user-id}/device/{key}/status", true, Phone::deviceStatus);

        s.route("POST", "user/{user-id}/remote-settings/device/{device-key}/settings", true, Phone::postSettings);
        s.route("GET", "user/{user-id}/remote-settings/device/{device-key}/settings", true, Phone::getSettings);
        s.route("PUT", "user/{user-id}/remote-settings/device/{key}/setting/{settings_category}/{setting_name}/value",
                true, Phone::putSetting);

        s.route("POST", "user/alarm/trigger", true, Phone::triggerAlarm);
        s.route("POST", "user/{user-id}/alert/{alert-id}/location", true, Phone::alertLocation);
        s.route("PUT", "user/{user-id}/configure-sms", true, Phone::configureSms);

        s.route("POST", "user/{user-id}/picture", true, r -> {
            r.account("user-id").picture = thumbnail(r);
            return null;
        });
        s.route("GET", "resources/{user-id}/profile_thumbnail.png", true, r -> png(resourceOwner(r).picture));
        // The app uploads no contact pictures: each contact's thumbnail is missing, and the app shows initials.
        s.route("GET", "resources/{user-id}/contacts/{contact-id}/profile_thumbnail.png", true,
                r -> {
                    resourceOwner(r);
                    return png(null);
                });

        s.route("POST", "teamviewer/{user-id}/session", true, Phone::teamViewer);
    }

    // ---- devices ----

    private static Device device(Account a, String key) {
        Device d = a.devices.get(key);
        if (d == null) throw StubServer.error(404, "NoSuchDevice", "no device " + key);
        return d;
    }

    /** Devices */
    private static Object devices(Req r) {
        JsonArray list = new JsonArray();
        for (Device d : r.account("user-id").devices.values()) list.add(d.device.deepCopy());
        JsonObject o = new JsonObject();
        o.add("devices", list);
        return o;
    }

    private static void fill(Device d, JsonObject body) {
        for (String k : new String[] {"name", "model", "native_id"})
            if (State.str(body, k) != null) d.device.addProperty(k, State.str(body, k));
        if (body.has("version") && !body.get("version").isJsonNull()) d.device.addProperty("version", body.get("version").getAsInt());
    }

    /** Device in, Device with its key out; the same native id again updates that device. */
    private static Object addDevice(Req r) {
        Account a = r.account("user-id");
        String nativeId = r.required("native_id");
        Device d = null;
        for (Device x : a.devices.values()) if (nativeId.equals(State.str(x.device, "native_id"))) d = x;
        if (d == null) {
            r.required("model");
            d = new Device(r.state().newId());
            d.device.addProperty("name", "");
            d.device.addProperty("key", State.token(16, "0123456789abcdef"));
            d.device.addProperty("version", 0);
            a.devices.put(d.key(), d);
        }
        fill(d, r.body());
        return d.device.deepCopy();
    }

    private static Object updateDevice(Req r) {
        Device d = device(r.account("user-id"), r.param("key"));
        fill(d, r.body());
        return d.device.deepCopy();
    }

    private static void keep(JsonArray history, JsonElement entry) {
        if (entry == null || entry.isJsonNull()) return;
        history.add(entry.deepCopy());
        while (history.size() > STATUS_HISTORY) history.remove(0);
    }

    /** DeviceStatus in (battery and location required), DeviceStatusUpdate out. */
    private static Object deviceStatus(Req r) {
        Device d = device(r.account("user-id"), r.param("key"));
        JsonObject b = r.body();
        if (!b.has("battery") || !b.has("gps_location")) throw StubServer.error(400, "FieldRequired", "battery and gps_location are required");
        keep(d.battery, b.get("battery"));
        keep(d.gps, b.get("gps_location"));
        keep(d.storage, b.get("storage"));
        keep(d.missedCalls, b.get("missed_calls"));
        JsonObject o = new JsonObject();
        o.add("device_status", b.deepCopy());
        o.addProperty("device_key", d.key());
        o.addProperty("sent", State.now());
        return o;
    }

    // ---- remote settings ----

    /** RemoteSettings: the phone's whole set replaces what was there. */
    private static Object postSettings(Req r) {
        device(r.account("user-id"), r.param("device-key")).settings = r.body().deepCopy();
        return null;
    }

    private static Object getSettings(Req r) {
        Device d = device(r.account("user-id"), r.param("device-key"));
        if (d.settings == null) throw StubServer.error(404, "NoSettings", "the phone has not posted its settings");
        return d.settings.deepCopy();
    }

    /**
     * ApiSingleRemoteSetting {"value": "..."} sets one setting, read by its kind: a Toggle takes
     * true/false, a Range a whole number within its bounds, a Choice or SteppedRange one of its
     * possible values.
     */
    private static Object putSetting(Req r) {
        Device d = device(r.account("user-id"), r.param("key"));
        String category = r.param("settings_category");
        String name = r.param("setting_name");
        JsonElement group = d.settings == null ? null : d.settings.get(category);
        JsonElement setting = group != null && group.isJsonObject() ? group.getAsJsonObject().get(name) : null;
        if (setting == null || !setting.isJsonObject()) throw StubServer.error(404, "NoSuchSetting", "no setting " + category + "/" + name);
        JsonObject item = setting.getAsJsonObject();
        String value = r.required("value");
        JsonElement current = item.get("value");
        if (item.has("possible_values")) {
            JsonArray possible = item.getAsJsonArray("possible_values");
            for (JsonElement p : possible) {
                if (p.getAsString().equals(value)) {
                    item.add("value", p.deepCopy());
                    return null;
                }
            }
            throw StubServer.error(400, "InvalidSettingValue", value + " is not one of " + possible);
        }
        if (item.has("min_value") || item.has("max_value")) {
            int v;
            try {
                v = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw StubServer.error(400, "InvalidSettingValue", value + " is not a whole number");
            }
            if (v < item.get("min_value").getAsInt() || v > item.get("max_value").getAsInt())
                throw StubServer.error(400, "InvalidSettingValue", v + " is out of range");
            item.addProperty("value", v);
            return null;
        }
        if (current != null && current.isJsonPrimitive() && current.getAsJsonPrimitive().isBoolean()) {
            if (!value.equals("true") && !value.equals("false")) throw StubServer.error(400, "InvalidSettingValue", value + " is not true or false");
            item.addProperty("value", Boolean.parseBoolean(value));
            return null;
        }
        item.addProperty("value", value);
        return null;
    }

    // ---- alarms ----

    private static boolean onEarth(double lat, double lon) {
        return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }

    /** Puts a reported position on the alert; out-of-range values (the app's "no location" codes) clear it. */
    private static void place(JsonObject alert, JsonObject body, String timeKey) {
        double lat = body.has("latitude") ? body.get("latitude").getAsDouble() : -999;
        double lon = body.has("longitude") ? body.get("longitude").getAsDouble() : -999;
        boolean known = onEarth(lat, lon);
        alert.add("gps_latitude", known ? new com.google.gson.JsonPrimitive(lat) : JsonNull.INSTANCE);
        alert.add("gps_longitude", known ? new com.google.gson.JsonPrimitive(lon) : JsonNull.INSTANCE);
        alert.add("gps_timestamp", known && body.has(timeKey) ? body.get(timeKey).deepCopy() : JsonNull.INSTANCE);
        alert.add("position", known ? new com.google.gson.JsonPrimitive(String.format(java.util.Locale.ROOT, "%.5f,%.5f", lat, lon))
                : JsonNull.INSTANCE);
    }

    /** AlarmBody in, the new alert (FcmAlertData) out; the responders are told in priority order. */
    private static Object triggerAlarm(Req r) {
        Account a = r.me;
        String device = r.required("device");
        JsonObject alert = new JsonObject();
        alert.addProperty("id", r.state().newId());
        alert.addProperty("severity", "alarm");
        alert.add("senior", a.user.deepCopy());
        alert.addProperty("title", "Alarm");
        alert.addProperty("message", a.fullName() + " needs help");
        place(alert, r.body(), "locationTimestamp");
        alert.addProperty("type", "alarm");
        alert.addProperty("subtype", device);
        alert.addProperty("date", State.now());
        alert.addProperty("status", "open");
        alert.add("responsible", JsonNull.INSTANCE);
        alert.addProperty("triggered_by", device);
        for (String k : new String[] {"accepted_at", "closed", "resolution", "resolution_message"}) alert.add(k, JsonNull.INSTANCE);
        a.alerts.add(alert);
        a.responders.sort((x, y) -> Integer.compare(x.priority, y.priority));
        for (Responder x : a.responders) {
            String phone = responderPhone(r.state(), a, x);
            if (phone != null)
                r.server().sendSms(phone, alert.get("message").getAsString()
                        + (alert.get("position").isJsonNull() ? "" : " at " + alert.get("position").getAsString()));
        }
        return alert.deepCopy();
    }

    private static String responderPhone(State s, Account senior, Responder x) {
        if (x.relativeId != null) return s.accounts.get(x.relativeId).phone();
        JsonArray phones = senior.contacts.get(x.contactId).getAsJsonArray("phone");
        return phones.size() == 0 ? null : State.str(phones.get(0).getAsJsonObject(), "value");
    }

    /** AlertLocation in, the alert out. */
    private static Object alertLocation(Req r) {
        Account a = r.account("user-id");
        int id = r.intParam("alert-id");
        for (JsonObject alert : a.alerts) {
            if (alert.get("id").getAsInt() != id) continue;
            if (!alert.get("closed").isJsonNull()) throw StubServer.error(409, "AlertClosed", "alert " + id + " is closed");
            place(alert, r.body(), "timestamp");
            return alert.deepCopy();
        }
        throw StubServer.error(404, "NoSuchAlert", "no alert " + id);
    }

    /**
     * DeviceInfo in: for a user with an active service the response centre texts the phone its
     * numbers, "PREFIX#user#platform#call number#SMS number" (the prefix holds two '#' fields).
     */
    private static Object configureSms(Req r) {
        Account a = r.account("user-id");
        boolean active = false;
        for (JsonObject service : a.services) active |= "active".equals(State.str(service, "status"));
        if (!active) throw StubServer.error(409, "NoActiveService", "the user has no active service to configure");
        JsonElement info = r.body().get("device_info");
        String platform = info != null && info.isJsonObject() && State.str(info.getAsJsonObject(), "platform") != null
                ? State.str(info.getAsJsonObject(), "platform") : "android";
        State s = r.state();
        r.server().sendSms(a.phone(), s.centrePrefix + "#" + a.id + "#" + platform + "#" + s.centreCallNumber + "#" + s.centreSmsNumber);
        return null;
    }

    // ---- pictures ----

    /** ProfilePicture {"base64", "content_type"} in; a PNG no larger than THUMBNAIL_SIZE out. */
    static byte[] thumbnail(Req r) {
        String type = r.required("content_type");
        if (!type.startsWith("image/")) throw StubServer.error(400, "NotAnImage", "content_type must be an image type");
        BufferedImage src;
        try {
            src = ImageIO.read(new ByteArrayInputStream(Circle.base64(r.required("base64"))));
        } catch (IOException e) {
            src = null;
        }
        if (src == null) throw StubServer.error(400, "NotAnImage", "the picture is not an image");
        double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, (int) Math.round(src.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(src.getHeight() * scale));
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(dst, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Pictures are seen by the user and by those in a care circle with them. */
    private static Account resourceOwner(Req r) {
        Account a = r.state().accounts.get(r.intParam("user-id"));
        if (a == null) throw StubServer.error(404, "NoSuchUser", "no user " + r.param("user-id"));
        boolean related = a.id == r.me.id;
        for (Relation rel : r.state().relations)
            related |= (rel.seniorId == a.id && rel.relativeId == r.me.id) || (rel.seniorId == r.me.id && rel.relativeId == a.id);
        if (!related) throw StubServer.error(403, "NotInCareCircle", "not in a care circle with user " + a.id);
        return a;
    }

    private static Object png(byte[] picture) {
        if (picture == null) throw StubServer.error(404, "NoPicture", "no picture");
        return new Reply(200, "image/png", picture);
    }

    // ---- remote assistance ----

    /** ApiTeamViewer: a new session code for the user, and the link that opens it. */
    private static Object teamViewer(Req r) {
        Account a = r.account("user-id");
        String code = State.token(9, "0123456789");
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("link", r.server().baseUrl() + "teamviewer/" + a.id + "/session/" + code);
        return o;
    }
}
