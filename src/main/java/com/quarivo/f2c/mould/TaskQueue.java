/*
 * Keeps a list of started RequestTasks so they can be cancelled all together or by name. execute
 * both records and starts a task, and add, enqueue, submit and clearAll only delegate. Every
 * access to the list goes through a synchronized method.
 */
package com.quarivo.f2c.mould;

import java.util.LinkedList;
import java.util.List;

public class TaskQueue {
	private List tasks = new LinkedList();

	public synchronized void cancelAll () {
		int len = tasks.size();
		// Walking from the end lets remove(i) shrink the list without shifting the indexes still
		// to be visited.
		for ( int i = len - 1; i >= 0; --i ) {
			( (RequestTask) tasks.remove( i ) ).cancel( true );
		}
	}
	
	public synchronized void execute ( RequestTask task ) {
		if ( task != null ) {
			tasks.add( task );
			task.executeCompat( (Object[]) new Void[0] );
		}
	}
	
	public void add ( RequestTask task ) {
		execute( task );
	}

	public void enqueue ( RequestTask task ) {
		execute( task );
	}

	public void submit ( RequestTask task ) {
		execute( task );
	}

	public void clearAll () {
		cancelAll();
	}

	public synchronized void cancelByTag(String tag) {
	    if (tag != null) {
	        int len = tasks.size();
	        for (int i = len - 1; i >= 0; --i) {
	            RequestTask task = (RequestTask) tasks.get(i);
	            if (tag.equals(task.getName())) {
	                tasks.remove(i);
	                task.cancel(true);
	            }
	        }
	    }
	}
	
	public synchronized void remove(RequestTask task) {
	    if (task != null) {
	        tasks.remove(task);
	    }
	}
}
