/*
 * Reads '$'-terminated values one at a time from the front of a string, each getter consuming the
 * token it parses, so calls must follow the order the values were written in. For example,
 * "true$42$5$hello$" read with getBoolValue, getIntValue and getStringValue gives true, 42 and
 * "hello", leaving an empty string.
 */
package com.ixrorio.hsp.unityPlugin;

class StringParse {
	String source;

    StringParse(String source) {
        this.source = source;
    }

    public boolean getBoolValue() {
        boolean result = false;

        int i = this.source.indexOf("$");
        // With no '$' left, each getter returns its default (false, 0 or empty) and leaves source
        // unchanged.
        if (i != -1) {
	        // Any text other than exactly true yields false but is still consumed.
	        result = "true".equals(this.source.substring(0, i));
	        this.source = this.source.substring(i + 1);
        }
        return result;
    }

    public double getDoubleValue() {
        double result = 0.0D;

        int i = this.source.indexOf("$");
        if (i != -1) {
	        result = Double.valueOf(this.source.substring(0, i));
	        this.source = this.source.substring(i + 1);
        }
        return result;
    }

    public int getIntValue() {
        int result = 0;

        int i = this.source.indexOf("$");
        if (i != -1) {
	        // A token that is not a valid int throws NumberFormatException before source is
	        // reassigned, so nothing is consumed.
	        result = Integer.valueOf(this.source.substring(0, i));
	        this.source = this.source.substring(i + 1);
        }
        return result;
    }

    public long getLongValue() {
        long result = 0L;

        int i = this.source.indexOf("$");
        if (i != -1) {
	        result = Long.valueOf(this.source.substring(0, i));
	        this.source = this.source.substring(i + 1);
        }
        return result;
    }

    // Reads a length-prefixed value: "<length>$<text>$"
    public String getStringValue() {
        String result = "";

        int i = this.source.indexOf("$");
        if (i != -1) {
	        int length = Integer.valueOf(this.source.substring(0, i));
	        this.source = this.source.substring(i + 1);
	        // The text is cut by length rather than by searching for '$', so it may itself contain
	        // '$'; the +1 below skips the terminator after it.
	        result = this.source.substring(0, length);
	        this.source = this.source.substring(length + 1);
        }
        return result;
    }
}
