package nl.obleria.npo.presentation

class MainActivity : androidx.appcompat.app.AppCompatActivity()
