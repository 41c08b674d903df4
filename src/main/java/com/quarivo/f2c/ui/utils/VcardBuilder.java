/*
 * Turns a send flag and a status flag into a status code with a display label, and serialises a
 * contact list to JSON. The JSON holds an empty myVcard object and a contact array. buildVcard
 * writes through JsonWriter into an in-memory buffer: writeVcard emits the outer object,
 * writeContacts writes one entry per Contact, and writePhones writes each number as a phone entry.
 */
package com.quarivo.f2c.ui.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.PhoneEntry;
import com.quarivo.f2c.json.JsonWriter;

public class VcardBuilder {

	/**
	 * Indexed by the result of resolveStatusCode: codes 0–2 come from sendFlag "0" and codes 3–5
	 * from sendFlag "1".
	 */
	public static String[] statusLabels = { "需要确认", "已添加", "已拒绝", "等待验证",
			"已添加", "已拒绝" };

	public static int resolveStatusCode(String sendFlag, String statusFlag) {
		if ("0".equals(sendFlag)) {
			if ("1".equals(statusFlag)) {
				return 0;
			} else if ("2".equals(statusFlag)) {
				return 1;
			} else if ("3".equals(statusFlag)) {
				return 2;
			}
		}
		if ("1".equals(sendFlag)) {
			if ("1".equals(statusFlag)) {
				return 3;
			} else if ("2".equals(statusFlag)) {
				return 4;
			} else if ("3".equals(statusFlag)) {
				return 5;
			}
		}
		// Any other flag pair, including nulls, gives -1; for example, ("1", "2") gives 4.
		return -1;
	}

	public static String getStatusLabel(int code) {
		if (code >= 0 && code < statusLabels.length) {
			return statusLabels[code];
		}

		// Out-of-range codes such as -1 give an empty label.
		return "";
	}

	public static String buildVcard(List contacts) throws IOException {
		String vcardJson = null;

		// A null or empty list returns null without writing anything.
		if (contacts != null && contacts.size() > 0) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			JsonWriter writer = new JsonWriter(new OutputStreamWriter(baos,
					"UTF-8"));
			writer.writeRaw("");

			writeVcard(writer, contacts);

			// Done.
			writer.close();

			// The writer is closed first so its buffered output reaches baos; the bytes are then
			// decoded with the platform default charset.
			vcardJson = new String(baos.toByteArray());
		}

		return vcardJson;
	}

	private static void writePhones(final JsonWriter writer,
			final Contact contact) throws IOException {
		writer.beginArray();
		final List numbers = contact.getNumbers();

		// A null number list still yields an empty array.
		if (numbers != null) {
			PhoneEntry next = null;

			for (Iterator i = numbers.iterator(); i.hasNext();) {
				next = (PhoneEntry) i.next();
				writer.beginObject();

				// Every number is typed as mobile.
				writer.name("type").value("mobile");
				writer.name("value").value(next.number);

				writer.endObject();
			}
		}

		writer.endArray();
	}

	private static void writeVcard(final JsonWriter writer, final List contacts)
			throws IOException {
		writer.beginObject();

		writer.name("myVcard");
		writer.beginObject();

		// Vcard data.
		writer.name("username").value("");
		writer.name("phone").value("");
		writer.name("email").value("");

		writer.endObject();

		writeContacts(writer, contacts);

		writer.endObject();
	}

	private static void writeContacts(final JsonWriter writer,
			final List contacts) throws IOException {
		writer.name("contact");
		writer.beginArray();

		for (Iterator i = contacts.iterator(); i.hasNext();) {
			Contact next = (Contact) i.next();

			writer.beginObject();

			writer.name("name");
			writer.beginObject();

			writer.name("firstName").value(next.getFirstName());
			// lastName is always written empty, so getFirstName alone supplies the name.
			writer.name("lastName").value("");

			writer.endObject();

			// Write out my phone entries.
			writer.name("phone");
			writePhones(writer, next);

			writer.endObject();
		}

		writer.endArray();
	}
}
