/*
 * Orders ProductDetail items by the text of price plus 10000000, compared with String.compareTo,
 * so keys are ordered character by character.
 */
package com.quarivo.f2c.common;

import com.quarivo.f2c.mould.types.ProductDetail;

import java.util.Comparator;

public class IdComparator implements Comparator<ProductDetail>{
		
		public int compare(ProductDetail object1, ProductDetail object2) {
			return compareIds(object1, object2);
		}
		
		public int compareIds(ProductDetail ad1, ProductDetail ad2){
	    	int rank = 0;
	    	String id1 = (ad1.price+10000000)+"";
	    	String id2 = (ad2.price+10000000)+"";
	    	rank = id1.compareTo(id2);
			return rank;
		}
	}
