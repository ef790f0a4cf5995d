/*
 * Finds the zip end-of-central-directory record in the installed APK and takes the central
 * directory offset from it. It then checks the 24-byte footer just before that offset and reads
 * the id-value pairs in front of the footer. getChannel walks those pairs until it meets WALLE_ID
 * and parses that value as JSON. A missing record, footer, id or "channel" key gives null. So does
 * any I/O or parsing failure, which is printed first.
 */
package c3;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that Walle writes into an APK: a JSON object with "channel", stored under the
 * id 0x71777777 in the APK signing block, which stands just before the zip central directory.
 */
public class WalleChannelUtil {
    private static final int WALLE_ID = 0x71777777;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    /** The channel of the running app's APK; null when it carries none. */
    public static String getChannel(Context context) {
        // sourceDir is the path of the app's base APK. Try-with-resources closes the file on every
        // return, including the early return inside the loop.
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            ByteBuffer block = signingBlock(apk);
            // Each pair starts with an 8-byte length and a 4-byte id, so a tail shorter than 12
            // bytes ends the walk. Pairs with other ids are skipped by reading their value bytes.
            while (block != null && block.remaining() >= 12) {
                long length = block.getLong();
                int id = block.getInt();
                // The length counts the 4-byte id, so length 20 gives a 16-byte value. If a length
                // runs past what remains, get throws BufferUnderflowException, which is caught
                // below and gives null.
                byte[] value = new byte[(int) length - 4];
                block.get(value);
                if (id == WALLE_ID) {
                    JsonObject payload = JsonParser.parseString(new String(value, StandardCharsets.UTF_8)).getAsJsonObject();
                    // A payload that is not a JSON object makes getAsJsonObject throw
                    // IllegalStateException, which is also caught and gives null.
                    return payload.has("channel") ? payload.get("channel").getAsString() : null;
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The id-value pairs of the signing block, or null when the APK has none. */
    private static ByteBuffer signingBlock(RandomAccessFile apk) throws IOException {
        // The end of central directory record: its signature, searched from the end past any comment.
        long fileLength = apk.length();
        long eocd = -1;
        // The record is at least 22 bytes long and its comment at most 0xFFFF bytes, so the
        // signature can only start in this window. Scanning backwards stops at the last match in
        // the file. A file shorter than 22 bytes never enters the loop.
        for (long pos = fileLength - 22; pos >= Math.max(0, fileLength - 22 - 0xFFFF) && eocd < 0; pos--) {
            if (read(apk, pos, 4).getInt() == 0x06054b50) {
                eocd = pos;
            }
        }
        if (eocd < 0) {
            return null;
        }
        // Bytes 16 to 19 of the record hold the central directory offset; the mask reads it as
        // unsigned 32-bit.
        long centralDirOffset = read(apk, eocd + 16, 4).getInt() & 0xFFFFFFFFL;
        if (centralDirOffset < 24) {
            return null;
        }
        // The block ends with its size (8 bytes) and the magic (16 bytes), and starts with its size too.
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong();
        if (!BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
            return null;
        }
        // The block size counts everything after the leading size field. With the directory at
        // 1000 and blockSize 100, the pairs run from 900 to 976, the size from 976 to 984 and the
        // magic from 984 to 1000.
        long pairsStart = centralDirOffset - blockSize;
        return read(apk, pairsStart, (int) (blockSize - 24));
    }

    /**
     * Little-endian matches both the zip fields and the signing block. readFully throws
     * EOFException when the range runs past the end of the file.
     */
    private static ByteBuffer read(RandomAccessFile apk, long position, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(position);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
