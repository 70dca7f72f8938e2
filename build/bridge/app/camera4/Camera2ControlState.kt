package app.camera4

import java.util.concurrent.Executor

// Placeholder for the excluded app/camera4/Camera2ControlState.java (camera-camera2's capture-request
// options control, a CameraX library copy), with the member app/camera4/CallbackDispatcher case 0 reads.
class Camera2ControlState(@JvmField val executor: Executor)
