package com.quarivo.f2c.common;

import com.quarivo.f2c.mould.types.OrderRecord;

import java.util.Comparator;

public class ItemPathComparator implements Comparator<OrderRecord>{
		
		public int compare(OrderRecord object1, OrderRecord object2) {
			return compareItemPaths(object1, object2);
		}
		
		/**
		 * Same rule as ItemCodeComparator, but keyed on the shop: shopId + "." + first name,
		 * with a null first name treated as "". A null shopId would throw.
		 */
		public int compareItemPaths(OrderRecord ct1, OrderRecord ct2){
	    	int rank = 0;
	    	String first1 = ct1.getFirstName();
	    	String last1 = ct1.shopId;
	    	if(first1 == null){
	    		first1 = "";
	    	}
	    	String key1 = last1.concat(".").concat(first1);
	    	
	    	String first2 = ct2.getFirstName();
	    	String last2 = ct2.shopId;
	    	if(first2 == null){
	    		first2 = "";
	    	}
	    	String key2 = last2.concat(".").concat(first2);
	    	
	    	rank = key1.compareTo(key2);
			
			return rank;
		}
	}
