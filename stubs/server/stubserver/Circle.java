// Stand-in for the app's REST server, which can't be had here: a senior's contacts, responders
// (who is alerted, in order), care circle (relations and invitations) and speed-dial slots.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Base64;
import stubserver.State.Account;
import stubserver.State.Invite;
import stubserver.State.Relation;
import stubserver.State.Responder;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Circle {
    static final int MAX_RESPONDERS = 5;
    static final int SPEED_DIAL_SLOTS = 3;

    private Circle() {}

    static void register(StubServer s) {
        s.route("POST", "user/{user-id}/contact", true, Circle::addContact);
        s.route("DELETE", "user/{user-id}/contact/{contact-id}", true, Circle::deleteContact);

        s.route("GET", "user/{user_id}/responders", true, Circle::responders);
        s.route("PUT", "user/{user_id}/responder/priority", true, Circle::priorities);
        s.route("PUT", "user/{user_id}/responder/user/{relative_id}", true, Circle::addResponderUser);
        s.route("DELETE", "user/{user_id}/responder/user/{relative_id}", true, Circle::removeResponderUser);
        s.route("POST", "user/{user_id}/responder/contact", true, Circle::addResponderContact);
        s.route("DELETE", "user/{user_id}/responder/contact/{contact_id}", true, Circle::removeResponderContact);

        s.route("PUT", "user/{user-id}/relation/{relative-id}", true, Circle::updateRelation);
        s.route("DELETE", "user/{user-id}/relation/{relative-id}", true, Circle::deleteRelation);
        s.route("POST", "user/{user-id}/invite/relative", true,
                r -> r.state().invitation(invite(r.server(), r.account("user-id"), r.required("invited_user_phone"),
                        r.required("invited_user_name"))));
        s.route("POST", "user/{user-id}/reinvite", true, Circle::reinvite);
        s.route("POST", "user/{user-id}/invitations/accept", true, r -> accept(r.server(), self(r), byToken(r)));
        s.route("POST", "user/{user-id}/invitations/decline", true, Circle::decline);

        s.route("GET", "user/{user_id}/speed-dial", true, Circle::speedDial);
        s.route("POST", "user/{user_id}/speed-dial/{contact_index}", true, Circle::setSpeedDial);
        s.route("DELETE", "user/{user_id}/speed-dial/{contact_index}", true, Circle::deleteSpeedDial);
        s.route("POST", "user/{user_id}/speed-dial/{contact_index}/picture", true, Circle::speedDialPicture);
    }

    // ---- contacts ----

    /**
     * An ApiContact made from what the client sent, with the server's id and update time; sent with the id of
     * one of the senior's contacts (as the app's edit form sends it), it replaces that contact.
     */
    private static JsonObject newContact(StubServer s, Account a, JsonObject body, boolean responderOnly) {
        JsonObject c = new JsonObject();
        JsonElement given = body.get("id");
        int id = given != null && given.isJsonPrimitive() && a.contacts.containsKey(given.getAsInt())
                ? given.getAsInt() : s.state.newId();
        c.addProperty("id", id);
        c.add("name", orNull(body, "name"));
        c.addProperty("favourite", body.has("favourite") && body.get("favourite").getAsBoolean());
        for (String list : new String[] {"email", "phone", "address"}) {
            JsonElement e = body.get(list);
            c.add(list, e != null && e.isJsonArray() ? e.deepCopy() : new JsonArray());
        }
        for (JsonElement p : c.getAsJsonArray("phone"))
            if (!p.isJsonObject() || State.str(p.getAsJsonObject(), "value") == null)
                throw StubServer.error(400, "FieldRequired", "every phone needs a value");
        if (State.str(c, "name") == null && c.getAsJsonArray("phone").size() == 0)
            throw StubServer.error(400, "FieldRequired", "a contact needs a name or a phone");
        c.addProperty("responder_only", responderOnly
                || (body.has("responder_only") && body.get("responder_only").getAsBoolean()));
        c.add("description", orNull(body, "description"));
        c.add("senior_phone_id", orNull(body, "senior_phone_id"));
        c.addProperty("updated", State.now());
        a.contacts.put(id, c);
        return c;
    }

    private static JsonElement orNull(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    private static Object addContact(Req r) {
        JsonObject c = newContact(r.server(), r.account("user-id"), r.body(), false);
        return new Reply(201, "application/json; charset=utf-8",
                StubServer.GSON.toJson(c).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Deleting a contact also takes it off the responders. */
    private static Object deleteContact(Req r) {
        Account a = r.account("user-id");
        int id = r.intParam("contact-id");
        if (a.contacts.remove(id) == null) throw StubServer.error(404, "NoSuchContact", "no contact " + id);
        a.responders.removeIf(x -> x.contactId != null && x.contactId == id);
        renumber(a);
        return null;
    }

    // ---- responders ----

    /** ResponderResponse: the responders by priority, and the care-circle relatives who are not. */
    private static Object responders(Req r) {
        Account a = r.account("user_id");
        JsonObject o = new JsonObject();
        o.add("responders", r.state().responders(a));
        JsonArray others = new JsonArray();
        for (Relation rel : r.state().relations)
            if (rel.seniorId == a.id && responderForRelative(a, rel.relativeId) == null)
                others.add(r.state().relativeRelation(rel));
        o.add("non_responders", others);
        return o;
    }

    private static Responder responderForRelative(Account a, int relativeId) {
        for (Responder x : a.responders) if (x.relativeId != null && x.relativeId == relativeId) return x;
        return null;
    }

    private static Responder responderForContact(Account a, int contactId) {
        for (Responder x : a.responders) if (x.contactId != null && x.contactId == contactId) return x;
        return null;
    }

    /** Priorities stay 1..n in their order. */
    private static void renumber(Account a) {
        a.responders.sort((x, y) -> Integer.compare(x.priority, y.priority));
        for (int i = 0; i < a.responders.size(); i++) a.responders.get(i).priority = i + 1;
    }

    private static void checkRoom(Account a) {
        if (a.responders.size() >= MAX_RESPONDERS)
            throw StubServer.error(409, "TooManyResponders", "a senior has at most " + MAX_RESPONDERS + " responders");
    }

    /** ResponderPriorities: {"responder_priorities": [{"id": responder id, "priority": n}, ...]}. */
    private static Object priorities(Req r) {
        Account a = r.account("user_id");
        JsonElement list = r.body().get("responder_priorities");
        if (list == null || !list.isJsonArray()) throw StubServer.error(400, "FieldRequired", "responder_priorities is required");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonElement id = p.has("id") ? p.get("id") : p.get("responder_id");
            if (id == null || !p.has("priority")) throw StubServer.error(400, "FieldRequired", "each entry needs id and priority");
            Responder found = null;
            for (Responder x : a.responders) if (x.id == id.getAsInt()) found = x;
            if (found == null) throw StubServer.error(404, "NoSuchResponder", "no responder " + id);
            found.priority = p.get("priority").getAsInt();
        }
        renumber(a);
        return null;
    }

    private static Object addResponderUser(Req r) {
        Account a = r.account("user_id");
        int relativeId = r.intParam("relative_id");
        if (r.state().relation(a.id, relativeId) == null) throw StubServer.error(404, "NotInCareCircle", "user " + relativeId + " is not in the care circle");
        if (responderForRelative(a, relativeId) != null) return null;
        checkRoom(a);
        a.responders.add(new Responder(r.state().newId(), relativeId, null, a.responders.size() + 1));
        return null;
    }

    private static Object removeResponderUser(Req r) {
        Account a = r.account("user_id");
        Responder x = responderForRelative(a, r.intParam("relative_id"));
        if (x == null) throw StubServer.error(404, "NotAResponder", "not a responder");
        a.responders.remove(x);
        renumber(a);
        return null;
    }

    /** ApiContact: one of the senior's contacts (by id), or a new contact kept only as a responder. */
    private static Object addResponderContact(Req r) {
        Account a = r.account("user_id");
        JsonElement id = r.body().get("id");
        JsonObject contact = id != null && !id.isJsonNull() ? a.contacts.get(id.getAsInt()) : null;
        if (contact != null && responderForContact(a, contact.get("id").getAsInt()) != null)
            throw StubServer.error(409, "AlreadyAResponder", "already a responder");
        checkRoom(a);
        if (contact == null) contact = newContact(r.server(), a, r.body(), true);
        a.responders.add(new Responder(r.state().newId(), null, contact.get("id").getAsInt(), a.responders.size() + 1));
        return Reply.empty(201);
    }

    /** A contact kept only as a responder goes with it. */
    private static Object removeResponderContact(Req r) {
        Account a = r.account("user_id");
        int contactId = r.intParam("contact_id");
        Responder x = responderForContact(a, contactId);
        if (x == null) throw StubServer.error(404, "NotAResponder", "not a responder");
        a.responders.remove(x);
        JsonObject c = a.contacts.get(contactId);
        if (c != null && c.get("responder_only").getAsBoolean()) a.contacts.remove(contactId);
        renumber(a);
        return null;
    }

    // ---- relations and invitations ----

    /** The relation between the path's two users, whichever of them is the senior. */
    private static Relation relationOf(Req r) {
        Account a = r.account("user-id");
        int other = r.intParam("relative-id");
        Relation rel = r.state().relation(a.id, other);
        if (rel == null) rel = r.state().relation(other, a.id);
        if (rel == null) throw StubServer.error(404, "NoSuchRelation", "no relation between " + a.id + " and " + other);
        return rel;
    }

    /** RelationInformation: what the relative receives, admin, description (the subscription is not the client's to set). */
    private static Object updateRelation(Req r) {
        Relation rel = relationOf(r);
        for (String k : new String[] {"receive_warnings", "seniors_admin", "receive_notices", "receive_alarms"})
            if (r.body().has(k)) rel.flags.addProperty(k, r.body().get(k).getAsBoolean());
        if (r.body().has("description")) rel.flags.add("description", r.body().get("description").deepCopy());
        return null;
    }

    /** Ending a relation also ends the relative's place among the senior's responders. */
    private static Object deleteRelation(Req r) {
        Relation rel = relationOf(r);
        r.state().relations.remove(rel);
        Account senior = r.state().accounts.get(rel.seniorId);
        senior.responders.removeIf(x -> x.relativeId != null && x.relativeId == rel.relativeId);
        renumber(senior);
        return null;
    }

    /** Invites a phone into the senior's care circle; someone not yet known gets an "invited" account. */
    static Invite invite(StubServer s, Account senior, String phone, String name) {
        if (State.normalPhone(phone).equals(State.normalPhone(senior.phone()))) throw StubServer.error(400, "CannotInviteOneself", "cannot invite oneself");
        Account invited = s.state.byPhone(phone);
        if (invited != null && s.state.relation(senior.id, invited.id) != null)
            throw StubServer.error(409, "AlreadyInCareCircle", "already in the care circle");
        for (Invite i : s.state.invites.values())
            if (i.inviterId == senior.id && i.status.equals("pending") && State.normalPhone(i.phone).equals(State.normalPhone(phone)))
                throw StubServer.error(409, "AlreadyInvited", "already invited");
        if (invited == null) {
            String[] names = name.trim().split("\\s+", 2);
            invited = Accounts.create(s, "relative", names[0], names.length > 1 ? names[1] : "", phone);
            invited.user.addProperty("status", "invited");
        }
        Invite i = new Invite(s.state.newId(), senior.id, phone, name, State.token(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"));
        s.state.invites.put(i.id, i);
        sendInvitation(s, senior, i);
        return i;
    }

    private static void sendInvitation(StubServer s, Account senior, Invite i) {
        s.sendSms(i.phone, senior.fullName() + " invites you into their care circle. Invitation code: " + i.token);
    }

    private static Invite byToken(Req r) {
        Invite i = r.state().inviteByToken(r.required("token"));
        if (i == null) throw StubServer.error(404, "NoSuchInvitation", "no such invitation");
        return i;
    }

    /** Invitations are answered (or withdrawn) by a user for themselves. */
    private static Account self(Req r) {
        if (r.intParam("user-id") != r.me.id) throw StubServer.error(403, "NotTheInvitedUser", "only the user themselves answers an invitation");
        return r.me;
    }

    /** UpdateInvitation in, Invitation out: sent again, to the same phone. */
    private static Object reinvite(Req r) {
        Account senior = r.account("user-id");
        Invite i = byToken(r);
        if (i.inviterId != senior.id) throw StubServer.error(404, "NoSuchInvitation", "no such invitation");
        if (i.status.equals("accepted")) throw StubServer.error(409, "InvitationAlreadyAccepted", "invitation already accepted");
        i.status = "pending";
        i.created = State.now();
        sendInvitation(r.server(), senior, i);
        return r.state().invitation(i);
    }

    /** NewRelation: the relative joins the inviter's care circle. */
    static JsonObject accept(StubServer s, Account relative, Invite i) {
        if (!i.status.equals("pending")) throw StubServer.error(409, "InvitationNotPending", "invitation is " + i.status);
        if (!State.normalPhone(i.phone).equals(State.normalPhone(relative.phone())))
            throw StubServer.error(403, "InvitationForAnotherPhone", "the invitation is for another phone");
        // A senior who accepts a relative's invitation is the senior of the relation.
        boolean seniorAccepts = "senior".equals(State.str(relative.user, "user_type"))
                && !"senior".equals(State.str(s.state.accounts.get(i.inviterId).user, "user_type"));
        int seniorId = seniorAccepts ? relative.id : i.inviterId;
        int relativeId = seniorAccepts ? i.inviterId : relative.id;
        Relation rel = s.state.relation(seniorId, relativeId);
        if (rel == null) {
            rel = new Relation(seniorId, relativeId);
            s.state.relations.add(rel);
        }
        i.status = "accepted";
        JsonObject o = new JsonObject();
        o.add("senior", s.state.user(seniorId));
        o.add("relative", s.state.relativeRelation(rel));
        o.addProperty("inviting_user", i.inviterId);
        return o;
    }

    /** Declined by the invited phone, or withdrawn by the one who invited. */
    private static Object decline(Req r) {
        Account relative = self(r);
        Invite i = byToken(r);
        if (!i.status.equals("pending")) throw StubServer.error(409, "InvitationNotPending", "invitation is " + i.status);
        if (i.inviterId != relative.id && !State.normalPhone(i.phone).equals(State.normalPhone(relative.phone())))
            throw StubServer.error(403, "InvitationForAnotherPhone", "the invitation is for another phone");
        i.status = "declined";
        return null;
    }

    // ---- speed dial ----

    private static int slot(Req r) {
        int index = r.intParam("contact_index");
        if (index < 0 || index >= SPEED_DIAL_SLOTS) throw StubServer.error(404, "NoSuchSpeedDialSlot", "no speed-dial slot " + index);
        return index;
    }

    /** SpeedDialContacts: the slots that hold a contact. */
    private static Object speedDial(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : r.account("user_id").speedDial) if (c != null) list.add(c.deepCopy());
        JsonObject o = new JsonObject();
        o.add("speed_dial_contacts", list);
        return o;
    }

    private static void touch(JsonObject c) {
        long now = System.currentTimeMillis();
        c.addProperty("updated", State.iso(java.time.Instant.ofEpochMilli(now)));
        c.addProperty("updated_unix", now / 1000);
    }

    /** SpeedDialContactRequest {"name", "phone"} puts a contact into a slot. */
    private static Object setSpeedDial(Req r) {
        Account a = r.account("user_id");
        int index = slot(r);
        JsonObject c = new JsonObject();
        c.addProperty("contact_index", index);
        c.addProperty("name", State.str(r.body(), "name") == null ? "" : State.str(r.body(), "name"));
        c.addProperty("phone", r.required("phone"));
        c.addProperty("has_picture", false);
        touch(c);
        a.speedDial[index] = c;
        a.speedDialPictures[index] = null;
        return null;
    }

    private static Object deleteSpeedDial(Req r) {
        Account a = r.account("user_id");
        int index = slot(r);
        if (a.speedDial[index] == null) throw StubServer.error(404, "SpeedDialSlotEmpty", "speed-dial slot " + index + " is empty");
        a.speedDial[index] = null;
        a.speedDialPictures[index] = null;
        return null;
    }

    /** ProfilePicture for the contact in a slot. */
    private static Object speedDialPicture(Req r) {
        Account a = r.account("user_id");
        int index = slot(r);
        if (a.speedDial[index] == null) throw StubServer.error(404, "SpeedDialSlotEmpty", "speed-dial slot " + index + " is empty");
        a.speedDialPictures[index] = Phone.thumbnail(r);
        a.speedDial[index].addProperty("has_picture", true);
        touch(a.speedDial[index]);
        return null;
    }

    static byte[] base64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw StubServer.error(400, "InvalidBase64", "base64 is not valid");
        }
    }
}
