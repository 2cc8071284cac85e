/*
 * Decodes standard Base64 text into bytes, using lookup tables built once in the static block.
 * decode first strips spaces, tabs and line breaks, then needs a multiple of four characters to
 * remain. It decodes every full quad the same way and treats the last quad on its own, so that one
 * or two '=' padding characters are allowed there. Wrong length, bad characters and misplaced
 * padding are reported by returning null.
 */
package com.welnorex.weather.pay.alipay;

public final class Base64Codec {
	/**
	 * Index-to-character table, the inverse of decodeTable, filled below as A–Z, a–z, 0–9, '+',
	 * '/'.
	 */
	private static final char[] encodeTable = new char[64];
	/**
	 * Indexed by ASCII code. Holds the 6-bit value of each Base64 character and -1 for every other
	 * code, including '='.
	 */
	private static final byte[] decodeTable = new byte[128];

	static {
		// Marks every ASCII code invalid first, so only the ranges set below decode.
		for (int l = 0; l < 128; l++) {
			decodeTable[l] = -1;
		}
		// Codes 65–90 ('A'–'Z') map to 0–25, 97–122 to 26–51, and 48–57 to 52–61.
		for (int l = 90; l >= 65; l--) {
			decodeTable[l] = (byte) (l - 65);
		}
		for (int l = 122; l >= 97; l--) {
			decodeTable[l] = (byte) ((l - 97) + 26);
		}
		for (int l = 57; l >= 48; l--) {
			decodeTable[l] = (byte) ((l - 48) + 52);
		}
		decodeTable[43] = 62;
		decodeTable[47] = 63;

		for (int l = 0; l <= 25; l++) {
			encodeTable[l] = (char) (65 + l);
		}
		int num = 0;
		for (int l = 26; l <= 51; l++, num++) {
			encodeTable[l] = (char) (97 + num);
		}
		num = 0;
		for (int l = 52; l <= 61; l++, num++) {
			encodeTable[l] = (char) (48 + num);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isBase64Char(char ch) {
		// The bound check guards the table index; characters at 128 or above count as non-Base64.
		if ((ch < 128) && (decodeTable[ch] != -1))
			return true;
		return false;
	}

	private static boolean isPadding(char ch) {
		return ch == '=';
	}

	 public static byte[] decode(String input)
	    {
	      byte[] decoded;
	      if (input == null) {
	        decoded = null;
	      } else {
	        // toCharArray returns a new array, so compacting it in place leaves the caller's
	        // string untouched.
	        char[] chars = input.toCharArray();
	        int k = 0;
	        if (chars == null) {
	          k = 0;
	        } else {
	          // strip whitespace in place; k becomes the remaining length
	          int m = chars.length;
	          k = 0;
	          for (int n =  0; n < m; n++) {
	            char c = chars[n];
	            if (!((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'))) {
	              chars[k] = chars[n];
	              k++;
	            }
	          }
	        }
	        // After stripping, "TWFu" has 4 characters and decodes, while 5 characters give null.
	        // Input made only of whitespace gives an empty array.
	        if (k % 4 != 0) {
	          decoded = null;
	        } else {
	          int i = k / 4;
	          if (i == 0) {
	            decoded = new byte[0];
	          } else {
	            // Sized for full quads; it is cut shorter below when the last quad carries
	            // padding.
	            decoded = new byte[3 * i];

	              int j = 0;
	              // Every quad but the last must be four alphabet characters; a '=' here makes the
	              // method return null.
	              for (int l = 0; l < i - 1; l++) {
	                  if (isBase64Char(chars[j]) != true) {
		                  return null;
	                  } else if (isBase64Char(chars[(j + 1)]) != true) {
		                  return null;
	                  } else if (isBase64Char(chars[j + 2]) != true) {
		                  return null;
	                  } else if (isBase64Char(chars[j + 3]) != true) {
		                  return null;
	                  } else {
	                      byte b1 = decodeTable[chars[j]];
	                      byte b2 = decodeTable[chars[(j + 1)]];
	                      byte b3 = decodeTable[chars[(j + 2)]];
	                      byte b4 = decodeTable[chars[(j + 3)]];
		                  // Packs four 6-bit values into three bytes. For "TWFu", T=19, W=22, F=5
		                  // and u=46 give 19<<2|22>>4 = 77 ('M'), then (22&15)<<4|5>>2 = 97 ('a'),
		                  // then 46|5<<6 = 366, which the byte cast cuts to 110 ('n').
		                  decoded[(l * 3)] = ((byte) (b2 >> 4 & 0x3 | b1 << 2));
		                  decoded[(1 + l * 3)] = ((byte) (b3 >> 2 & 0xF | (b2 & 0xF) << 4));
		                  decoded[(2 + l * 3)] = ((byte) (b4 | b3 << 6));
	                  }
	                  j += 4;
	                }
	              // The first two characters of the last quad must be alphabet characters whatever
	              // padding follows.
	              if (isBase64Char(chars[j]) != true){
		              decoded = null;
	              }
	              else if (isBase64Char(chars[(j + 1)]) != true){
		              decoded = null;
	              }
	              else{
	                  // A last quad with no padding fills the final three bytes like the quads
	                  // before it.
	                  if (isBase64Char(chars[(j + 2)]) && isBase64Char(chars[(j + 3)]))
	                    {
	                      byte b1 = decodeTable[chars[j]];
	                      byte b2 = decodeTable[chars[(j + 1)]];
	                      byte b3 = decodeTable[chars[(j + 2)]];
	                      byte b4 = decodeTable[chars[(j + 3)]];
	                      int i1 = 3 * (i - 1);
	                      decoded[i1] = ((byte) (b1 << 2 | b2 >> 4));
	                      decoded[(1 + i1)] = ((byte) ((b2 & 0xF) << 4 | b3 >> 2 & 0xF));
	                      decoded[(2 + i1)] = ((byte) (b4 | b3 << 6));
	                    }
	                  else if ((isPadding(chars[(j + 2)]) == true) && (isPadding(chars[(j + 3)]) == true))
	                    {
	                      // With "==" only 8 bits are encoded, so the low 4 bits of the second
	                      // character must be zero. For example, "TQ==" decodes to the single byte
	                      // 77, while "TR==" gives null.
	                      if ((decodeTable[chars[(j + 1)]] & 0xF) != 0) {
			                  decoded = null;
	                      } else {
	                          // Copies the full quads into an array one byte longer than them,
	                          // dropping the two unused slots.
	                          byte[] tmpByte = decoded;
	                          int i1 = 3 * (i - 1);
	                          decoded = new byte[i1 + 1];
	                          System.arraycopy(tmpByte, 0, decoded, 0, i1);
	                          decoded[(i1)] = ((byte) (decodeTable[chars[j]] << 2 |  decodeTable[chars[(j + 1)]] >> 4));
	                      }
	                    }
	                  else if ((isPadding(chars[(j + 2)]) == false) && (isPadding(chars[(j + 3)]) == true)){
		                  // With a single '=' 16 bits are encoded, so the low 2 bits of the third
		                  // character must be zero. For example, "TWE=" gives 77 and
		                  // (22&15)<<4|4>>2 = 97, which is "Ma".
		                  if ((decodeTable[chars[(j + 2)]] & 0x3) != 0) {
		                  decoded = null;
	                  }else{
	                      byte[] tmpByte = decoded;
	                      int i1 = 3 * (i - 1);
	                      decoded = new byte[i1 + 2];
	                      System.arraycopy(tmpByte, 0, decoded, 0, i1);
	                      decoded[(i1)] = ((byte) (decodeTable[chars[j]] << 2 |  decodeTable[chars[(j + 1)]] >> 4));
	                      decoded[(1 + i1)] = ((byte) ((decodeTable[chars[(j + 1)]] & 0xF) << 4 | decodeTable[chars[(j + 2)]] >> 2 & 0xF));
	                  }
	                }
	              else {
		              // Every other pattern, such as "TW=u" with a data character after '=', is
		              // rejected.
		              decoded = null;
	              }
	            }
	          }
	        }
	      }
	      return decoded;
	    }
}
