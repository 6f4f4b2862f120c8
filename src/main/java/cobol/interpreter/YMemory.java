/*
 * Holds the program's data as one fixed-size byte array addressed by byte offset; reads and writes
 * copy bytes in or out, and any offset or length outside the array throws.
 */
package cobol.interpreter;

import java.util.Arrays;

public class YMemory {

    byte[] resource;
    
    public YMemory(int size) {
        this.resource = new byte[size];
    }
    
    public int getSize() {
        return resource.length;
    }
    
    public byte get(int pos) {
        return resource[pos];
    }
    
    public byte[] get(int pos, int length) {
        // Returns a fresh copy, so changes to it leave memory untouched.
        byte[] tmp = new byte[length];
        System.arraycopy(resource, pos, tmp, 0, length);
        return tmp;
    }
    
    public void set(int pos, byte b) {
        resource[pos] = b;
    }
    
    public void set(int start, byte[] b) {
        System.arraycopy(b, 0, resource, start, b.length);
    }
    
    public void set(int start, int length, byte b) {
        Arrays.fill(resource, start, start + length, b);
    }
    
    public YExpRawres getRawres(int pos, int length) {
        return new YExpRawres(resource, pos, length);
    }
    
    public void setRawres(int pos, YExpRawres res) {
        System.arraycopy(res.data, res.offset, resource, pos, res.length);
    }
    
}
