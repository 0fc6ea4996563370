package evvirel.opc.ua.sdk.client.application;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * This queue will process the tasks synchronized. If the TaskQueue is "paused" the tasks will be enqueued but
 * not processed. Pausing and resuming allows holding back the processing of the Tasks.
 */
final class TaskQueue {
	private final Object lock = new Object();
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	private ExecutorService executor;
	private volatile boolean paused = false;
	/**
	 * True while a DrainTask is submitted or running, so at most one drain is in flight and tasks
	 * run one at a time in queue order.
	 */
	private volatile boolean scheduled = false;
	
	private LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	
	public TaskQueue(ExecutorService executor) {
		this.executor = executor;
	}
	
	final void enqueue(Runnable runnable) {
		synchronized(lock){
			tasks.add(runnable);
			scheduleDrain();
		}
	}
	
	/**
	 * Puts the task at the head, so it runs before everything already queued but after any task
	 * currently running.
	 */
	final void enqueueFirst(Runnable runnable) {
		synchronized(lock){
			tasks.addFirst(runnable);
			scheduleDrain();
		}
	}
	
	/**
	 * Takes effect between tasks: a running task finishes, and no further drain starts until
	 * resume().
	 */
	final void pause() {
		synchronized(lock){			
			paused = true;
			return;
		}
	}
	
	final void resume() {
		synchronized(lock){			
			paused = false;
			scheduleDrain();
		}
	}
	
	private void scheduleDrain(){
		synchronized(lock){
			if(paused)
				return;
			if(this.scheduled) // if this task is already scheduled (and not finished) do nothing
				return;
			if(tasks.isEmpty()) // no tasks to execute
				return;
			try{
				executor.submit(new DrainTask());
				this.scheduled = true;
			} catch (Exception e) {
				logger.error("Executing failed: {}", e.getMessage(), e);
			} catch (Error e) {
				logger.error("Executing failed: {}", e.getMessage(), e);
			}
			return;
		}
	}
	
	final class DrainTask implements Runnable {
		private TaskQueue owner;
	
		private DrainTask() {
			this.owner = TaskQueue.this;
		}		
		
		public final void run() {
			Runnable runnable;
			synchronized(owner.lock){
				runnable = owner.tasks.poll();
			}
			// The task runs outside the lock so other threads can enqueue or pause meanwhile; a
			// thrown Exception is logged and the chain goes on.
			try {
				runnable.run();				
			} catch (Exception e) {
				owner.logger.error(e.getMessage(), e);
			}
			synchronized(owner.lock){
				// Each drain runs one task, then hands off to a fresh DrainTask; scheduled stays
				// true until the queue is empty or paused, or the executor refuses the next drain.
				if((!owner.tasks.isEmpty())&&(!owner.paused)){
					//more tasks to execute -> schedule new drain task.
					owner.scheduled = false;
					owner.scheduleDrain();
				} else {
					owner.scheduled = false;
				}
			}
		}
	}

	

}
