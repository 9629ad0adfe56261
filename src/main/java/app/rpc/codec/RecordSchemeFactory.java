/*
 * Hands out a new RecordStandardScheme from every getScheme call, so no scheme instance is shared.
 */
package app.rpc.codec;

class RecordSchemeFactory implements SchemeFactory {
      public RecordStandardScheme newScheme() { 
    	  return new RecordStandardScheme();
     }
      @Override
      public Scheme getScheme() {
    	  return newScheme();
      }
    }
