package it.gate.crypto;

/* This class implements a simple symmetric cipher based on XOR
 * and byte rotations.
 */
public class XorCipher {
    
    static int minKeyLength = 8;
    static int maxKeyLength = 127;
    
    public byte[] encrypt(String sourceString, String passString) {
      byte[] text; // clear text, it's a working array
      byte[] password, wip; // work in progress
      int p_length; // actual password length
      int m_length; // actual message length
      int i,j,k,h; // used in for loops
      byte checksum = 0; // check value of the clear message
      
      if ("".equals(passString)) {
          passString = "DEFAULT_KEY_PLACEHOLDER";
      }
      
      try {
        text = sourceString.getBytes("UTF-8");
        password = passString.getBytes("UTF-8");
      } catch (Exception e) {
          return null;
      } 
      
      m_length = text.length;
      p_length = password.length;
      
      // sanity check
      if ((p_length < minKeyLength) || (m_length < 1) || (p_length > maxKeyLength)) {
          return null;
      }
    
      // compute checksum
      for (i=0;i<m_length;i++) {
        checksum ^= text[i];
      }
      
      int rotation = 0;
      
      for(i = 0, h=1; i < p_length; i++, h++) {
        text[0] ^= password[i];
        wip = text;
        for(j = 1; j < 7; j++) {
            wip[0] ^= j;
            text = new byte[wip.length];
            for (k=0;k<m_length;k++) {
                if ((k % 2) == 0) {
                    text[k] = (byte) (wip[k] ^ password[i] ^ j ^ (h));
                } else {
                    text[k] = (byte) (wip[k] ^ j ^ (h));   
                }
            } // end of internal for loop
            rotation = toUnsigned(password[i]) % (9 - j);
            for (k=0;k<rotation;k++) {
                text = rotateRight(text);
            }
            wip = text;
        } // end of j loop
      } // end of i loop
      
      // append checksum
      byte[] finalData = new byte[text.length + 1];
      System.arraycopy(text, 0, finalData, 0, text.length);
      finalData[finalData.length - 1] = checksum;
      
      return finalData;
    }
    
    private int toUnsigned(byte b) {
        return b & 0xFF;
    }
    
    public String decrypt(byte[] cipheredData, String passString) {
      byte[] text; // working array
      byte[] password, wip; // WIP = work in progress
      int p_length; // passw length
      int m_length; // mess length
      int i,j,k,h; // used in for loops
      byte checksum = 0; // check value of the original message
      
      if ("".equals(passString)) {
          passString = "DEFAULT_KEY_PLACEHOLDER";
      }
      
      try {
        password = passString.getBytes("UTF-8");
        m_length = cipheredData.length;
        p_length = password.length;
      } catch (Exception e) {
          return "****invalid****";
      }
      
      // check
      if ((p_length < minKeyLength) || (m_length < 2) || (p_length > maxKeyLength)) {
          return "";
      }
      
      checksum = cipheredData[m_length-1];
      text = new byte[m_length-1];
      System.arraycopy(cipheredData, 0, text, 0, m_length-1);
      m_length--; // fictively remove the checksum byte
        
      int rotation = 0;
      
      for(i = p_length - 1, h = p_length; i >= 0; i--, h--) {
        for(j = 6; j >= 1; j--) {
            rotation = toUnsigned(password[i]) % (9 - j);
            for (k=0;k<rotation;k++) {
                text = rotateLeft(text);
            }
            wip = new byte[m_length];
            for (k=0;k<m_length;k++) {
                if ((k % 2) == 0) {
                    wip[k] = (byte) (text[k] ^ password[i] ^ j ^ h);
                } else {
                    wip[k] = (byte) (text[k] ^ j ^ h);   
                }
            } 
            wip[0] ^= j;
            text = wip;
        } 
        text[0] ^= password[i];
      } 
      
      // compute checksum
      byte chk = 0;
      for (i=0;i<m_length;i++) {
        chk ^= text[i];
      }
        
      String returned = "****invalid****";

      try {
        if (chk != checksum) {
            returned = "****invalid****";
        } else {
            returned = new String(text, "UTF-8");
        }
      } catch (Exception e) {}

      return returned;
    }
    
    //moves the elements toward the end of the array rotating the end so that it becomes the beginning
    private byte[] rotateRight(byte[] b) {
        //get the last element
        int len = b.length;
        byte last = b[len - 1];
        //start at the end shift all elements over
        for(int i = len - 1; i > 0; i--) {
            b[i] = b[i-1];
        }
        //replace the 0 element with last
        b[0] = last;
        return(b);
    }

    //moves the elements toward the beginning of the array rotating the beginning so that it becomes the end
    private byte[] rotateLeft(byte[] b) {
        //get the first element
        int len = b.length;
        byte first = b[0];
        //start at beginning and shift all elements over
        for(int i = 0; i < len - 1; i++) {
            b[i] = b[i+1];
        }
        //replace last with the 0 elemnt
        b[len-1] = first;
        return(b);
    }
}
