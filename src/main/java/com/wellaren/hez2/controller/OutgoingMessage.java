package com.wellaren.hez2.controller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The data of one turn-based match update: the message text, a count of flushed batches and an
 * optional type. Written as an int count, a UTF type ("" for none) and a UTF message.
 */
class OutgoingMessage {
    String message = "";
    int count;
    /**
     * A null type is written as "" and read back as null, so an empty type and no type are the
     * same on the wire.
     */
    String type;

    byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // The field order must match parse: count, then type, then message.
            out.writeInt(count);
            out.writeUTF(type == null ? "" : type);
            out.writeUTF(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    /**
     * A match with no data yet (null) gives an empty message.
     */
    static OutgoingMessage parse(byte[] data) {
        OutgoingMessage result = new OutgoingMessage();
        if (data != null) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            try {
                result.count = in.readInt();
                String type = in.readUTF();
                result.type = type.length() == 0 ? null : type;
                result.message = in.readUTF();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
