package evvirel.opc.ua.sdk.client.utils;

/**
 * StopWatch class to provide elapsed ticks.
 *
 */
public class StopWatch {
	/**
	 * Elapsed values are computed from these raw System.nanoTime readings. After reset() both are
	 * 0, so every query returns 0.
	 */
	private long startTime = 0, stopTime = 0;
	private boolean running = false;

	/**
	 * Initializes and starts a stopwatch.
	 */
	public void start() {
		startTime = System.nanoTime();
		running = true;
	}

	/**
	 * Stops the stopwatch.
	 */
	public void stop() {
		stopTime = System.nanoTime();
		running = false;
	}

	/**
	 * Resets the stopwatch.
	 */
	public void reset() {
		startTime = 0;
		stopTime = 0;
		running = false;
	}

	/**
	 * Gets the length of the current stopwatch's elapsed time.
	 * 
	 * @return The length of the current stopwatch's elapsed time.
	 */
	public long getElapsedTicks() {
		long elapsed;
		// While running, time is measured up to now. After stop() the stored stop time is used
		// instead.
		if (running) {
			elapsed = (System.nanoTime() - startTime);
		} else {
			elapsed = (stopTime - startTime);
		}
		// One tick is 100 ns and the division truncates, so 1,234,567 ns elapsed gives 12,345
		// ticks.
		return elapsed / 100;
	}

	/**
	 * Gets the length of the current stopwatch's elapsed time.
	 * 
	 * @return The length of the current stopwatch's elapsed time.
	 */
	public long getElapsedMilliseconds() {
		long elapsed;
		if (running) {
			elapsed = (System.nanoTime() - startTime);
		} else {
			elapsed = (stopTime - startTime);
		}
		return elapsed / 1000000;
	}
}
