/*
 * Keeps a stack of JsonScope states, one per open array or object above a document-level entry,
 * and checks every token against the top state before writing it. open and close push and pop
 * entries; beforeName and beforeValue write commas, separators and indentation and advance the top
 * state, so a misplaced call throws IllegalStateException instead of writing invalid text. Example
 * with an indent of two spaces: beginObject().name("a").value(1).endObject() writes {, a newline,
 * two spaces, "a": 1, a newline, then }.
 */
package com.quarivo.f2c.json;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a JSON document to a stream, one token at a time: objects and arrays are opened and
 * closed with begin/end calls, an object's members are written as name() then a value.
 */
public class JsonWriter implements Closeable {

    private final Writer out;

    /**
     * The bottom entry tracks the document itself, so the stack size minus one is the nesting
     * depth that newline() indents by.
     */
    private final List stack = new ArrayList();

    private String indent;

    /**
     * Text written between a name and its value; setIndent adds a space to it whenever an indent
     * is set.
     */
    private String separator = ":";

    public JsonWriter(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        stack.add(JsonScope.EMPTY_DOCUMENT);
    }

    /** An empty indent writes the document on one line with no spaces. */
    public void setIndent(String indent) {
        if (indent.length() == 0) {
            this.indent = null;
            this.separator = ":";
        } else {
            this.indent = indent;
            this.separator = ": ";
        }
    }

    public void writeRaw(String indent) {
        setIndent(indent);
    }

    public JsonWriter beginArray() throws IOException {
        return open(JsonScope.EMPTY_ARRAY, "[");
    }

    public JsonWriter endArray() throws IOException {
        return close(JsonScope.EMPTY_ARRAY, JsonScope.NONEMPTY_ARRAY, "]");
    }

    public JsonWriter beginObject() throws IOException {
        return open(JsonScope.EMPTY_OBJECT, "{");
    }

    public JsonWriter endObject() throws IOException {
        return close(JsonScope.EMPTY_OBJECT, JsonScope.NONEMPTY_OBJECT, "}");
    }

    /**
     * beforeValue(true) is the only path that lets an empty document accept a value, so top-level
     * output must begin with an array or an object.
     */
    private JsonWriter open(JsonScope empty, String openBracket) throws IOException {
        beforeValue(true);
        stack.add(empty);
        out.write(openBracket);
        return this;
    }

    private JsonWriter close(JsonScope empty, JsonScope nonempty, String closeBracket) throws IOException {
        JsonScope context = peek();
        // Ending the wrong kind of container, or ending an object while a name still awaits its
        // value, fails here.
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem: " + stack);
        }
        // The entry is popped before newline, so the closing bracket sits one level less indented
        // than the members. An empty container gets no newline and closes as [] or {}.
        stack.remove(stack.size() - 1);
        if (context == nonempty) {
            newline();
        }
        out.write(closeBracket);
        return this;
    }

    private JsonScope peek() {
        return (JsonScope) stack.get(stack.size() - 1);
    }

    private void replaceTop(JsonScope topOfStack) {
        stack.set(stack.size() - 1, topOfStack);
    }

    public JsonWriter name(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        beforeName();
        string(name);
        return this;
    }

    public JsonWriter value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        beforeValue(false);
        string(value);
        return this;
    }

    public JsonWriter stringValue(String value) throws IOException {
        return value(value);
    }

    public JsonWriter nullValue() throws IOException {
        beforeValue(false);
        out.write("null");
        return this;
    }

    public JsonWriter value(boolean value) throws IOException {
        beforeValue(false);
        out.write(value ? "true" : "false");
        return this;
    }

    public JsonWriter value(double value) throws IOException {
        // JSON has no literal for NaN or infinity, so these values are rejected before anything is
        // written.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        beforeValue(false);
        out.append(Double.toString(value));
        return this;
    }

    public JsonWriter value(long value) throws IOException {
        beforeValue(false);
        out.write(Long.toString(value));
        return this;
    }

    public JsonWriter value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        beforeValue(false);
        out.append(value.toString());
        return this;
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
        // The stream is closed first, so the writer is shut even when the document was never
        // finished and this check throws.
        if (peek() != JsonScope.NONEMPTY_DOCUMENT) {
            throw new IOException("Incomplete document");
        }
    }

    private void string(String value) throws IOException {
        out.write("\"");
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            switch (c) {
            case '"':
            case '\\':
                out.write('\\');
                out.write(c);
                break;
            case '\t':
                out.write("\\t");
                break;
            case '\b':
                out.write("\\b");
                break;
            case '\n':
                out.write("\\n");
                break;
            case '\r':
                out.write("\\r");
                break;
            case '\f':
                out.write("\\f");
                break;
            // These two separators are escaped as well, because JavaScript source treats them as
            // line breaks.
            case '\u2028':
            case '\u2029':
                out.write(String.format("\\u%04x", (int) c));
                break;
            default:
                // Any other control character below 0x20 becomes a backslash, u and four hex
                // digits; for example, 0x1F becomes u001f after the backslash.
                if (c <= 0x1F) {
                    out.write(String.format("\\u%04x", (int) c));
                } else {
                    out.write(c);
                }
                break;
            }
        }
        out.write("\"");
    }

    private void newline() throws IOException {
        if (indent == null) {
            return;
        }
        out.write("\n");
        // The loop starts at 1, so the document-level entry adds no indent; each open container
        // adds one copy of indent.
        for (int i = 1; i < stack.size(); i++) {
            out.write(indent);
        }
    }

    private void beforeName() throws IOException {
        JsonScope context = peek();
        // A member after the first needs a leading comma, and names are allowed only directly
        // inside an object.
        if (context == JsonScope.NONEMPTY_OBJECT) {
            out.write(',');
        } else if (context != JsonScope.EMPTY_OBJECT) {
            throw new IllegalStateException("Nesting problem: " + stack);
        }
        newline();
        // DANGLING_NAME makes the next beforeValue write the separator instead of a comma, and
        // makes name or close fail until a value has been written.
        replaceTop(JsonScope.DANGLING_NAME);
    }

    private void beforeValue(boolean root) throws IOException {
        switch (peek()) {
        case EMPTY_DOCUMENT:
            if (!root) {
                throw new IllegalStateException("JSON must start with an array or an object.");
            }
            // The document becomes non-empty once its first container opens, so a second top-level
            // value reaches the NONEMPTY_DOCUMENT case and throws.
            replaceTop(JsonScope.NONEMPTY_DOCUMENT);
            break;
        case EMPTY_ARRAY:
            // The first element gets a newline but no comma; later elements take the
            // NONEMPTY_ARRAY branch and get both.
            replaceTop(JsonScope.NONEMPTY_ARRAY);
            newline();
            break;
        case NONEMPTY_ARRAY:
            out.append(',');
            newline();
            break;
        case DANGLING_NAME:
            out.append(separator);
            replaceTop(JsonScope.NONEMPTY_OBJECT);
            break;
        case NONEMPTY_DOCUMENT:
            throw new IllegalStateException("JSON must have only one top-level value.");
        default:
            throw new IllegalStateException("Nesting problem: " + stack);
        }
    }
}
